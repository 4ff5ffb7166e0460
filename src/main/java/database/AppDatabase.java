/*
 * Holds one process-wide read-write connection to the recipe content file; getInstance hands it
 * out and resetInstance closes it. Small helpers turn arguments into strings and read first cells
 * or named columns. The list readers map cursor rows to the app's model objects by column position
 * or by name. updateHomeFilter clears CacheManager, which holds getFilterItems' per-type lists,
 * and setupBaseData does so after a language change. forHome and the like-record methods also read
 * the user database through GlobalApplication.getDao().
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;

import model.CategoryItem;
import model.CourseItem;
import app.model.ArticleItem;

import model.Festival;
import model.FilterItem;
import model.InfoItem;
import model.IngredientItem;
import model.LikeRecord;
import model.NutrientDri;
import model.NutrientEntry;
import model.RecipeItem;
import model.RecipeOfDay;
import model.RecipeVideo;
import model.SearchResult;
import model.SearchResultGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The recipe content database, filesDir/chefchili.db, as unzipped from the content pack. Its
 * schema is src/main/assets/chefchili.sql. Values always go to SQL as bound arguments.
 */
public class AppDatabase {
    /**
     * Created on the first getInstance call and cleared by resetInstance.
     */
    private static AppDatabase instance;

    /**
     * Only the application context is kept, so the long-lived singleton holds no Activity.
     */
    private final Context context;
    /**
     * Every query and update uses this connection; after resetInstance closes it, instances
     * obtained earlier must not be used.
     */
    private final SQLiteDatabase db;

    private AppDatabase(Context context) {
        this.context = context.getApplicationContext();
        File file = new File(this.context.getFilesDir(), "chefchili.db");
        // No create flag is passed, so opening throws when the file is absent instead of making an
        // empty database.
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the context matters only on
     * that first call.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    /** Closes the open file, so that the next getInstance opens the file that is there now. */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance.db.close();
            instance = null;
        }
    }

    /**
     * Each value goes through String.valueOf, so 42 becomes "42" and null becomes "null". SQLite
     * converts such text when it is compared with an INTEGER column, but not when it is compared
     * with a computed number.
     */
    private static String[] args(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = String.valueOf(values[i]);
        }
        return out;
    }

    /**
     * Gives 0 both for no row and for a NULL cell, so callers cannot tell "not found" from a real
     * zero; getIngredientIdByName returns 0 for an unknown name this way.
     */
    private int queryInt(String sql, Object... values) {
        try (Cursor c = db.rawQuery(sql, args(values))) {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;
        }
    }

    /**
     * Gives null when there is no row; a NULL cell also reads as null.
     */
    private String queryString(String sql, Object... values) {
        try (Cursor c = db.rawQuery(sql, args(values))) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Looks the column up by name and tolerates its absence, so recipes() can read both SELECT *
     * and SELECT r.* results.
     */
    private static String text(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    /**
     * Same lookup for integers: a missing column or NULL cell gives 0.
     */
    private static int number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? 0 : c.getInt(index);
    }

    /**
     * Prepares the categories after a new content file or a language change: ingredients with no
     * type get the default one, and every category gets its recipe count.
     */
    public void setupBaseData(boolean postLanguageChange, String baseIngredientDefaultType) {
        // Both updates share one transaction; if either throws, endTransaction runs without the
        // success mark and rolls both back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("type", baseIngredientDefaultType);
            // Catches both NULL and empty-string types.
            db.update("ingredients", values, "type IS NULL OR type = ''", null);
            // The correlated subquery recounts every category, so a category with no linked
            // recipes gets 0.
            db.execSQL("UPDATE categories SET recipe_count = (SELECT COUNT(*) FROM recipe_categories rc "
                    + "WHERE rc.category_id = categories.id)");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Only a language change drops the cached filter lists, which were read before the change.
        if (postLanguageChange) {
            CacheManager.getInstance(context).clearCache();
        }
    }

    /** Marks the chosen cuisines, allergies, diets and courses as the home filter. */
    public void updateHomeFilter(ArrayList cuisines, ArrayList allergies, ArrayList diets, ArrayList courses) {
        db.beginTransaction();
        try {
            markHome("ethnicity", cuisines);
            markHome("food_type", allergies);
            markHome("type_of_diet", diets);
            markHome("course", courses);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only when the transaction block did not throw, since an exception from it skips
        // this line.
        CacheManager.getInstance(context).clearCache();
    }

    /**
     * All categories of the type are unmarked first, so a null or empty selection leaves none of
     * that type marked, and a repeated id is marked twice harmlessly.
     */
    private void markHome(String type, ArrayList selections) {
        db.execSQL("UPDATE categories SET is_home = 0 WHERE type = ?", args(type));
        if (selections != null) {
            // The elements must be FilterSelection objects; any other element throws
            // ClassCastException inside the transaction, which then rolls back.
            for (FilterSelection selection : (ArrayList<FilterSelection>) selections) {
                db.execSQL("UPDATE categories SET is_home = 1 WHERE type = ? AND id = ?", args(type, selection.getId()));
            }
        }
    }

    /** Counts, for each category, its recipes that belong to a keto phase. */
    public void updateKetoPhaseCounts() {
        // A recipe with NULL keto_phase fails the "> 0" test and is not counted. This update runs
        // outside any transaction.
        db.execSQL("UPDATE categories SET keto_count = (SELECT COUNT(*) FROM recipe_categories rc "
                + "JOIN recipes r ON r.id = rc.recipe_id WHERE rc.category_id = categories.id AND r.keto_phase > 0)");
    }

    public boolean hasCategory(String type) {
        return queryInt("SELECT COUNT(*) FROM categories WHERE type = ?", type) > 0;
    }

    /** The name of a category entry, e.g. course 16. */
    public String getSetting(String type, int id) {
        return queryString("SELECT name FROM categories WHERE type = ? AND id = ?", type, id);
    }

    public ArrayList getAllFilterItems() {
        return filterItems("SELECT id, name, image, type FROM categories ORDER BY type, id");
    }

    public ArrayList getFilterItems(String type) {
        // The key is per type, e.g. "filter_course"; the list stays cached until some caller
        // clears the cache.
        CacheManager cache = CacheManager.getInstance(context);
        ArrayList items = (ArrayList) cache.get("filter_" + type);
        // An empty result is a list, not null, so it is cached too.
        if (items == null) {
            items = filterItems("SELECT id, name, image, type FROM categories WHERE type = ? ORDER BY id", type);
            cache.put("filter_" + type, items);
        }
        return items;
    }

    private ArrayList filterItems(String sql, Object... values) {
        ArrayList<FilterItem> items = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args(values))) {
            while (c.moveToNext()) {
                items.add(new FilterItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return items;
    }

    /**
     * An image of a recipe of the named category that the list does not show yet; the first
     * one when all are shown.
     */
    public String findImageUrl(String name, ArrayList usedUrls, String courseId, int listSize) {
        // The category is matched by name in any type. Ordering by recipe id makes the pick
        // repeatable for the same used list.
        return findUnused("SELECT r.image_url FROM recipes r JOIN recipe_categories rc ON rc.recipe_id = r.id "
                + "JOIN categories c ON c.id = rc.category_id WHERE c.name = ? AND r.image_url IS NOT NULL ORDER BY r.id", usedUrls, name);
    }

    /** Like findImageUrl, for the image file name within a category type. */
    public String findImageName(String name, ArrayList usedNames, String type, int listSize) {
        return findUnused("SELECT r.image FROM recipes r JOIN recipe_categories rc ON rc.recipe_id = r.id "
                + "JOIN categories c ON c.id = rc.category_id WHERE c.type = ? AND c.name = ? AND r.image IS NOT NULL ORDER BY r.id",
                usedNames, type, name);
    }

    /**
     * Walks the rows in order and returns the first value not in used. If every value is used, it
     * falls back to the first row; with no rows it gives null. Example: rows a, b, c with used [a,
     * b] give c; with used [a, b, c] they give a.
     */
    private String findUnused(String sql, ArrayList used, Object... values) {
        String first = null;
        try (Cursor c = db.rawQuery(sql, args(values))) {
            while (c.moveToNext()) {
                String value = c.getString(0);
                if (first == null) {
                    first = value;
                }
                if (used == null || !used.contains(value)) {
                    return value;
                }
            }
        }
        return first;
    }

    /** All recipes, or only those free to every user. */
    public int getRecipeCount(boolean includePremium) {
        // Recipes whose is_premium is NULL fail "= 0" and are left out of the free count.
        return includePremium ? queryInt("SELECT COUNT(*) FROM recipes")
                : queryInt("SELECT COUNT(*) FROM recipes WHERE is_premium = 0");
    }

    public String getRecipeName(int recipeId) {
        return queryString("SELECT name FROM recipes WHERE id = ?", recipeId);
    }

    /** The ingredient of that name, or else of that title in a recipe ("Eggs", "Dark chocolate"). */
    public int getIngredientIdByName(String name) {
        // The ingredients table wins when both lookups match; otherwise the first recipe title
        // match is used. NOCASE folds ASCII letters only.
        return queryInt("SELECT COALESCE((SELECT id FROM ingredients WHERE name = ? COLLATE NOCASE), "
                + "(SELECT ingredient_id FROM recipe_ingredients WHERE title = ? COLLATE NOCASE LIMIT 1))", name, name);
    }

    public String getIngredientImage(String name) {
        return queryString("SELECT image FROM ingredients WHERE name = ? COLLATE NOCASE", name);
    }

    /** The ids of the recipes that use every one of the named ingredients; none for no names. */
    public ArrayList getRecipeIdsWithIngredients(ArrayList names) {
        ArrayList<Integer> ids = new ArrayList<>();
        // No names give an empty list rather than every recipe.
        if (names.isEmpty()) {
            return ids;
        }
        // The names fill the IN placeholders and the count goes last, matching the placeholder
        // order in the SQL.
        ArrayList<Object> values = new ArrayList<>(names);
        values.add(names.size());
        // A recipe is kept only if it matches as many distinct ingredients as names were given.
        // For Eggs and Milk, a recipe with both counts 2 and is kept, while one with only Eggs
        // counts 1 and is dropped. The count arrives as text, so CAST makes it compare equal to
        // COUNT's integer. A repeated name raises the target without adding a distinct id, so no
        // recipe matches.
        try (Cursor c = db.rawQuery("SELECT ri.recipe_id FROM recipe_ingredients ri JOIN ingredients i ON i.id = ri.ingredient_id WHERE i.name IN ("
                + String.join(",", Collections.nCopies(names.size(), "?")) + ") GROUP BY ri.recipe_id HAVING COUNT(DISTINCT i.id) = CAST(? AS INTEGER) "
                + "ORDER BY ri.recipe_id", args(values.toArray()))) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }

    public ArrayList getBenefitsForIngredient(int ingredientId) {
        ArrayList<Benefits> benefits = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT ingredient_id, description FROM ingredient_benefits WHERE ingredient_id = ?",
                args(ingredientId))) {
            while (c.moveToNext()) {
                benefits.add(new Benefits(c.getInt(0), c.getString(1)));
            }
        }
        return benefits;
    }

    /** One ingredient's nutrient values per 100 g of one section, main or other, as title, value and unit. */
    public ArrayList getIngredientNutrients(int ingredientId, String section) {
        ArrayList<InfoItem> items = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name, value, unit FROM ingredient_nutrients WHERE ingredient_id = ? AND section = ? ORDER BY rowid",
                args(ingredientId, section))) {
            while (c.moveToNext()) {
                items.add(new InfoItem(c.getString(0), c.getString(1), c.getString(2)));
            }
        }
        return items;
    }

    /** The units and nutrients with their names in the content language. */
    public ArrayList getNutrientDris() {
        ArrayList<NutrientDri> dris = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT * FROM nutrient_dris ORDER BY id", null)) {
            while (c.moveToNext()) {
                dris.add(new NutrientDri(number(c, "id"), text(c, "name"), text(c, "translated_name"),
                        text(c, "unit"), text(c, "dri")));
            }
        }
        return dris;
    }

    public ArrayList getRecipesByBaseIngredient(String baseIngredient, int limit) {
        // SQLite treats a negative LIMIT as no limit.
        return recipes("SELECT * FROM recipes WHERE base_ingredient = ? COLLATE NOCASE ORDER BY name LIMIT ?",
                baseIngredient, limit);
    }

    /** The categories of one type (course, type_of_diet, ...) as the home screen's tiles. */
    public ArrayList getCategoryItems(String type) {
        ArrayList<CourseItem> items = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, name, image, type FROM categories WHERE type = ? ORDER BY id", args(type))) {
            while (c.moveToNext()) {
                items.add(new CourseItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(2), c.getString(3), false, false));
            }
        }
        return items;
    }

    /** The ingredient categories of the turbo search, each with its ingredients by name. */
    public ArrayList getIngredientCategories() {
        ArrayList<CategoryItem> categories = new ArrayList<>();
        // Sorting by category keeps each category's rows together, which the grouping loop depends
        // on.
        try (Cursor c = db.rawQuery("SELECT id, name, image, category FROM ingredients WHERE category IS NOT NULL ORDER BY category, name", null)) {
            while (c.moveToNext()) {
                // A new CategoryItem starts whenever the category text changes. For example, rows
                // (Dairy, Milk), (Dairy, Cheese), (Fruit, Apple) give two categories.
                if (categories.isEmpty() || !categories.get(categories.size() - 1).getName().equals(c.getString(3))) {
                    categories.add(new CategoryItem(c.getString(3), new ArrayList()));
                }
                categories.get(categories.size() - 1).getIngredients().add(new IngredientItem(c.getInt(0), c.getString(1), c.getString(2)));
            }
        }
        return categories;
    }

    public ArrayList getCategoryRecipes(int categoryId) {
        return recipes("SELECT r.* FROM recipes r JOIN recipe_categories rc ON rc.recipe_id = r.id "
                + "WHERE rc.category_id = ? ORDER BY r.name", categoryId);
    }

    /**
     * The home shelves' share of the recipes: none of a chosen allergy's food type and, when
     * cuisines are chosen, only theirs (the categories updateHomeFilter marks), each with the
     * user's favourite state from the user database. Runs off the main thread.
     */
    public ArrayList forHome(ArrayList recipes) {
        // This subquery asks whether the recipe has a home-marked category of a given type. It
        // appears twice below, once for food_type and once for ethnicity.
        String marked = "SELECT 1 FROM recipe_categories rc JOIN categories c ON c.id = rc.category_id WHERE rc.recipe_id = ? AND c.is_home = 1 AND c.type = ?";
        ArrayList shown = new ArrayList();
        for (Object recipe : recipes) {
            RecipeItem item = (RecipeItem) recipe;
            // The arguments follow the placeholders: recipe id and food_type, then ethnicity for
            // "any cuisine marked", then recipe id and ethnicity. The result is 1 when no marked
            // allergy category applies and either no cuisine is marked or the recipe is in a
            // marked one. This costs one query per recipe.
            if (queryInt("SELECT NOT EXISTS (" + marked + ") AND (NOT EXISTS (SELECT 1 FROM categories WHERE is_home = 1 AND type = ?) OR EXISTS ("
                    + marked + "))", item.getId(), "food_type", "ethnicity", item.getId(), "ethnicity") == 1) {
                // A recipe the user database does not hold counts as not favourite.
                RecipeItem stored = GlobalApplication.getDao().findById(item.getId());
                item.setFavourite(stored != null && stored.isFavourite());
                shown.add(item);
            }
        }
        return shown;
    }

    /** The recipes with the given ids, in the order of the ids; unknown ids are skipped. */
    public ArrayList getRecipesByIds(ArrayList recipeIds) {
        ArrayList items = new ArrayList();
        for (Object id : recipeIds) {
            // One query per id keeps the caller's order; an id with no row adds nothing.
            items.addAll(recipes("SELECT * FROM recipes WHERE id = ?", id));
        }
        return items;
    }

    public ArrayList getAllRecipes() {
        return recipes("SELECT * FROM recipes ORDER BY name");
    }

    /**
     * The recipes that match every key of a filter map: "base_ing" names base ingredients, any
     * other key is a category type naming its entries.
     */
    public ArrayList getRecipesByFilter(HashMap filterMap) {
        // "WHERE 1" lets every filter be appended with AND; an empty map returns all recipes by
        // name.
        StringBuilder sql = new StringBuilder("SELECT * FROM recipes WHERE 1");
        ArrayList<Object> values = new ArrayList<>();
        for (Object key : filterMap.keySet()) {
            ArrayList names = (ArrayList) filterMap.get(key);
            // One placeholder per name; an empty name list gives "IN ()", which SQLite accepts and
            // which matches no row.
            String marks = String.join(",", Collections.nCopies(names.size(), "?"));
            if ("base_ing".equals(key)) {
                sql.append(" AND base_ingredient COLLATE NOCASE IN (").append(marks).append(")");
            } else {
                sql.append(" AND id IN (SELECT rc.recipe_id FROM recipe_categories rc JOIN categories c ON c.id = rc.category_id"
                        + " WHERE c.type = ? AND c.name COLLATE NOCASE IN (").append(marks).append("))");
                // The type placeholder precedes the names in the SQL, so the key is added before
                // them. Each key's values stay together, whatever order the HashMap yields.
                values.add(key);
            }
            values.addAll(names);
        }
        return recipes(sql.append(" ORDER BY name").toString(), values.toArray());
    }

    /** The recipes that share the most categories with the given one, itself left out. */
    public ArrayList getSimilarRecipes(int recipeId, int limit) {
        // Each joined row is one shared category, so COUNT(*) per recipe is the overlap and ties
        // sort by name. For example, a recipe sharing 3 categories comes before one sharing 1, and
        // recipes sharing none never appear.
        return recipes("SELECT r.* FROM recipes r JOIN recipe_categories rc ON rc.recipe_id = r.id WHERE r.id != ? AND rc.category_id IN "
                + "(SELECT category_id FROM recipe_categories WHERE recipe_id = ?) GROUP BY r.id ORDER BY COUNT(*) DESC, r.name LIMIT ?",
                recipeId, recipeId, limit);
    }

    /** A recipe's ingredients in their order; the shopping flag is the user's and starts false. */
    public ArrayList getRecipeIngredients(int recipeId) {
        ArrayList<Ingredient> items = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT i.id, i.name, ri.title, ri.quantity, ri.unit, i.category, i.sub_category, i.image, ri.richness "
                + "FROM recipe_ingredients ri JOIN ingredients i ON i.id = ri.ingredient_id WHERE ri.recipe_id = ? ORDER BY ri.rowid", args(recipeId))) {
            while (c.moveToNext()) {
                // the content holds no weight in grams, so the adapter's gram line stays hidden
                items.add(new Ingredient(c.getInt(0), c.getString(1), c.getString(2), 0, c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), null, c.getString(8), false));
            }
        }
        return items;
    }

    public ArrayList getRecipeNutrients(int recipeId) {
        ArrayList<NutrientEntry> items = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name, value, unit, dri FROM recipe_nutrients WHERE recipe_id = ? ORDER BY rowid", args(recipeId))) {
            while (c.moveToNext()) {
                items.add(new NutrientEntry(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return items;
    }

    /** A recipe's categories, one tag group per category type. */
    public ArrayList getRecipeTags(int recipeId) {
        LinkedHashMap<String, ArrayList<String>> groups = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("SELECT c.type, c.name FROM categories c JOIN recipe_categories rc ON rc.category_id = c.id "
                + "WHERE rc.recipe_id = ? ORDER BY c.type, c.id", args(recipeId))) {
            while (c.moveToNext()) {
                groups.computeIfAbsent(c.getString(0), type -> new ArrayList<>()).add(c.getString(1));
            }
        }
        ArrayList<TagsKeyVal> tags = new ArrayList<>();
        for (String type : groups.keySet()) {
            tags.add(new TagsKeyVal(groups.get(type), type));
        }
        return tags;
    }

    /**
     * Fields are read by name, so any query selecting the recipe columns works here.
     */
    private ArrayList recipes(String sql, Object... values) {
        ArrayList<RecipeItem> items = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args(values))) {
            while (c.moveToNext()) {
                RecipeItem item = new RecipeItem();
                item.setId(number(c, "id"));
                item.setName(text(c, "name"));
                item.setImage(text(c, "image"));
                item.setImageUrl(text(c, "image_url"));
                // Unlike the other fields, calories is required: a result without that column
                // throws IllegalArgumentException.
                item.setCalories(c.getFloat(c.getColumnIndexOrThrow("calories")));
                item.setRating(text(c, "rating"));
                item.setVideo(text(c, "video"));
                items.add(item);
            }
        }
        return items;
    }

    /** Recipes whose name contains the query. */
    public List searchRecipes(String query) {
        // The query is bound, and the LIKE pattern is built in SQL around it; a % or _ typed by
        // the user acts as a wildcard.
        return searchResults("SELECT id, name, base_ingredient FROM recipes WHERE name LIKE '%' || ? || '%' ORDER BY name", query);
    }

    /** Recipes that share a word of the query in their name or use it as base ingredient. */
    public List searchSimilarRecipes(String query) {
        ArrayList results = new ArrayList();
        // Splits on runs of whitespace; a blank query yields one empty word, which the length
        // check drops, giving an empty list.
        for (String word : query.trim().split("\\s+")) {
            // Words of one or two characters are skipped, e.g. "egg on rice" searches "egg" and
            // "rice" only.
            if (word.length() > 2) {
                for (Object hit : searchResults("SELECT id, name, base_ingredient FROM recipes WHERE name LIKE '%' || ? || '%' "
                        + "OR base_ingredient LIKE '%' || ? || '%' ORDER BY name", word, word)) {
                    // Hits for later words are appended only if their id is new, so the first
                    // word's matches come first.
                    if (!containsId(results, ((SearchResult) hit).getId())) {
                        results.add(hit);
                    }
                }
            }
        }
        return results;
    }

    public List searchIngredients(String query) {
        // The third column is the ingredient's category, passed where recipe searches pass the
        // base ingredient.
        return searchResults("SELECT id, name, category FROM ingredients WHERE name LIKE '%' || ? || '%' ORDER BY name", query);
    }

    private static boolean containsId(List results, int id) {
        for (Object result : results) {
            if (((SearchResult) result).getId() == id) {
                return true;
            }
        }
        return false;
    }

    private List searchResults(String sql, Object... values) {
        ArrayList<SearchResult> results = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args(values))) {
            while (c.moveToNext()) {
                results.add(new SearchResult(c.getInt(0), c.getString(1), c.getString(1), c.getString(2)));
            }
        }
        return results;
    }

    /** The tips grouped by title; a limit above 0 caps how many tips are given in all. */
    public ArrayList getTipsList(int limit) {
        ArrayList<SearchResultGroup> groups = new ArrayList<>();
        // A limit of 0 or less binds -1, which SQLite treats as no limit. The limit counts tips
        // across groups, so a group can end short: with limit 3, title A having 2 tips and B
        // having 5, A keeps 2 and B gets 1.
        try (Cursor c = db.rawQuery("SELECT title, tip FROM tips ORDER BY title, id LIMIT ?", args(limit > 0 ? limit : -1))) {
            SearchResultGroup group = null;
            while (c.moveToNext()) {
                // A new group starts whenever the title changes, relying on the ORDER BY title.
                if (group == null || !group.getTitle().equals(c.getString(0))) {
                    group = new SearchResultGroup(new ArrayList(), c.getString(0));
                    groups.add(group);
                }
                group.getItems().add(c.getString(1));
            }
        }
        return groups;
    }

    /** The articles of the search screen's articles page, in id order. */
    public ArrayList getArticles() {
        ArrayList<ArticleItem> articles = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT title, caption, description, image FROM articles ORDER BY id", null)) {
            while (c.moveToNext()) {
                articles.add(new ArticleItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return articles;
    }

    public ArrayList getFestivals() {
        ArrayList<Festival> festivals = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, title, subtitle, image_url FROM festivals ORDER BY id", null)) {
            while (c.moveToNext()) {
                festivals.add(new Festival(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return festivals;
    }

    public void saveFestival(Festival festival) {
        // Only an existing row is changed; an unknown id updates nothing.
        db.execSQL("UPDATE festivals SET title = ?, subtitle = ?, image_url = ? WHERE id = ?",
                args(festival.getTitle(), festival.getSubtitle(), festival.getImageUrl(), festival.getId()));
    }

    public void saveRecipeVideo(RecipeVideo video) {
        // INSERT OR REPLACE replaces any row this insert conflicts with on a unique constraint.
        db.execSQL("INSERT OR REPLACE INTO recipe_videos (recipe_id, video_id) VALUES (?, ?)",
                args(video.getRecipeId(), video.getVideoId()));
        // The recipe row's video column is kept in step, since recipes() reads the video from
        // there.
        db.execSQL("UPDATE recipes SET video = ? WHERE id = ?", args(video.getVideoId(), video.getRecipeId()));
    }

    /** The ids of the recipes whose views are counted, as Integers. */
    public ArrayList getRecipeStats() {
        ArrayList<Integer> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT recipe_id FROM recipe_stats ORDER BY recipe_id", null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        return ids;
    }

    /** One entry a day: the day of the year picks the row. */
    public RecipeOfDay getRecipeOfTheDay() {
        // The empty case returns before the modulo below, which would otherwise divide by zero.
        int count = queryInt("SELECT COUNT(*) FROM recipe_of_day");
        if (count == 0) {
            return null;
        }
        // DAY_OF_YEAR runs from 1, so each day moves one row further and wraps around. Example:
        // with 7 rows on day 45, 45 % 7 = 3 picks the fourth row by id.
        int offset = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % count;
        try (Cursor c = db.rawQuery("SELECT d.recipe_id, r.name, d.type, d.message, d.segments, d.delimiter "
                + "FROM recipe_of_day d JOIN recipes r ON r.id = d.recipe_id ORDER BY d.id LIMIT 1 OFFSET ?", args(offset))) {
            // Rows whose recipe is missing drop out of the join, so the offset can pass the end
            // and give null.
            return c.moveToFirst() ? new RecipeOfDay(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5)) : null;
        }
    }

    /** The user's local relations to reviews; they live in the user database. */
    public ArrayList<LikeRecord> getAllLocalRecords() {
        return new ArrayList<LikeRecord>(GlobalApplication.getDao().getAllLikes());
    }

    public ArrayList<LikeRecord> getLocalRecordsByUserId(String userId) {
        ArrayList<LikeRecord> records = new ArrayList<>();
        for (LikeRecord record : getAllLocalRecords()) {
            // userId must not be null; a record with a null user id simply does not match.
            if (userId.equals(record.getUserId())) {
                records.add(record);
            }
        }
        return records;
    }

    /** A special channel's name in the given language. */
    public ArrayList<ChannelDto> findChannelsByLanguage(String language, String userId) {
        ArrayList<ChannelDto> channels = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT user_id, channel_name FROM channel_translations WHERE language = ? AND user_id = ?",
                args(language, userId))) {
            while (c.moveToNext()) {
                ChannelDto channel = new ChannelDto();
                channel.setUserId(c.getString(0));
                channel.setChannelName(c.getString(1));
                channels.add(channel);
            }
        }
        return channels;
    }

    /** The special channels' post texts in the given language, of one channel or of all (null). */
    public ArrayList getTranslatedPosts(String language, String userId) {
        ArrayList<ChannelPostsDto> posts = new ArrayList<>();
        // A null userId selects every channel's posts in the language; either cursor is closed by
        // the try.
        try (Cursor c = userId == null
                ? db.rawQuery("SELECT user_id, post_id, post_text FROM post_translations WHERE language = ?", args(language))
                : db.rawQuery("SELECT user_id, post_id, post_text FROM post_translations WHERE language = ? AND user_id = ?",
                args(language, userId))) {
            while (c.moveToNext()) {
                ChannelPostsDto post = new ChannelPostsDto();
                post.setUserId(c.getString(0));
                post.setPostId(c.getString(1));
                post.setPostText(c.getString(2));
                posts.add(post);
            }
        }
        return posts;
    }
}
