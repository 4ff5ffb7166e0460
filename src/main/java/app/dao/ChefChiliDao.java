/*
 * Declares the data operations the app runs on its local store: an insert for each model type,
 * counts and existence checks, lookups by id, user or offset, targeted field updates, and bulk
 * delete and clear methods. Four methods take a caller-built SupportSQLiteQuery instead of fixed
 * parameters. Most lookups return a raw List, so the compiler does not check element types and
 * each caller casts what it reads.
 */
package app.dao;

import model.Festival;
import model.DietPrefRecord;
import model.NoteRecord;
import model.FeedRecord;
import model.HistoryRecord;
import model.PromoItem;
import model.TagRecord;
import model.RecipeItem;
import model.MediaRelation;
import model.FeatureItem;
import model.ItemRecord;
import model.PairRecord;
import model.LikeRecord;
import model.CategoryRecord;
import model.MenuPlanEntry;

import androidx.sqlite.db.SupportSQLiteQuery;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import java.util.ArrayList;
import java.util.List;

public interface ChefChiliDao {

    /**
     * The SQL text and its bind arguments come wholly from the caller's query object, as they also
     * do for existsByQuery, queryList and queryItems.
     */
    int countRaw(SupportSQLiteQuery query);

    List getReportedUsers();

    void insertItem(ItemRecord item);

    List getAllContributed();

    void updateFlags(int recipeId, boolean favourite, boolean edubankTapped);

    boolean existsByQuery(SupportSQLiteQuery query);

    MediaRelation findMediaRelation(String userId, int termId, long mediaTimestamp);

    void insertFestival(Festival item);

    List getByCategory(String category);

    void insertFeed(FeedRecord record);

    void deleteAllFeeds();

    PairRecord findReview(int recipeId, String userId);

    void insertPromo(PromoItem item);

    int countPromos(String title, int sectionType);

    void insertDietPref(DietPrefRecord item);

    void deleteAllPromos();

    List getHistoryNames(String prefix);

    List getAllFavorites();

    void insertFeature(FeatureItem item);

    void deleteAllReportedUsers();

    void deleteHistory(String name);

    int countHistory();

    void renameTag(int id, String name);

    List getNotesForRecipe(int recipeId);

    void updateValue(int id, String value);

    List getAllMediaRelations();

    RecipeItem findById(int id);

    boolean existsById(int id);

    void insertPair(PairRecord item);

    List getAllTags();

    void insertTag(TagRecord item);

    List queryList(SupportSQLiteQuery query);

    void insertLike(LikeRecord item);

    String getNoteText(int id);

    int countNotes();

    List getAllPhotos();

    void deleteAllTags();

    void insertNote(NoteRecord item);

    void deleteAllFeatures();

    int countTags(String name);

    List getAllDietPrefs();

    int getViewCount(int recipeId);

    void deleteAllContributed();

    void deleteNote(int id);

    /**
     * The cutoff is an int, so any value passed must stay within 2,147,483,647; a millisecond
     * epoch time for recent years is larger than that.
     */
    void deleteHistoryBefore(int time);

    void insertFavorite(RecipeItem item);

    int countDietPrefs(String name, int state);

    /**
     * Unlike deleteHistoryBefore, this time bound is a long, so a full millisecond timestamp fits.
     */
    LikeRecord findLatest(String userId, int recipeId, long since);

    int getLikeStatus(int id);

    String getDeletedUserName(String userId);

    /**
     * The parameter is a raw ArrayList, so any element type compiles, and a plain List has to be
     * copied into an ArrayList first.
     */
    void insertAll(ArrayList items);

    List queryItems(SupportSQLiteQuery query);

    List getAllLikes();

    void insertContributedRecipe(ContributedRecipe item);

    void vacuum();

    /**
     * The result is a boxed Integer, so it may be null, and unboxing it into an int without a
     * check throws NullPointerException.
     */
    Integer findIdByOffset(int offset);

    List getAllFeatures();

    void insertBatch(List items, boolean append, boolean replace);

    List getAllIds();

    int countReports(String userId);

    void deleteTag(int id);

    void insertMediaRelation(MediaRelation item);

    List getVisibleLikes();

    void insertHistory(HistoryRecord record);

    void updateFeedTitle(int id, String title);

    int countUserRecipes();

    void clearHistory();

    void clearAll();

    void updateRecipeVideo(int recipeId, String videoId);

    void clearFavorites();

    void clearEdubank();

    List getUserRecipes();

    void updateRecipe(RecipeItem item);

    void clearShoppingList();

    void clearMenuPlanner();

    void clearRecentRecipes();

    void clearReviews();

    void clearReviewRelations();

    void clearChannelData();

    /**
     * Recipes viewed after the given time, most recent first.
     */
    List getRecentRecipes(int since);

    /**
     * Shopping entries use the same CategoryRecord type that SettingsDao.insertCategory stores.
     */
    void addToShopping(CategoryRecord item);

    /**
     * The user id here is an int, while findReview, findLatest, countReports and the other
     * user-keyed methods take a String.
     */
    void removeFromShopping(int userId, int ingredientId);

    /** The categories that hold shopping-list rows, for getByCategory. */
    List getShoppingCategories();

    /** All planned menus as model.MenuPlanEntry, by date and time. */
    List getAllMenuPlans();

    void deleteMenuPlan(int id);

    void insertMenuPlan(MenuPlanEntry plan);
}
