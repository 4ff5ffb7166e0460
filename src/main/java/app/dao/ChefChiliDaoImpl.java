/*
 * Reads and writes the app's local Room tables: recipes, reviews, their relations, tags, notes,
 * history, promotions, feeds, shopping list and menu plans. The constructor builds one insertion
 * adapter per table from an INSERT OR REPLACE statement and a binder lambda. Single inserts go
 * through insert(), updates and deletes through execute(), and each runs in its own transaction.
 * Reads go through query(), whose row mappers use helpers that turn a missing or NULL column into
 * null or 0. That lets one mapper serve both full rows and the partial projections of raw queries.
 * insertBatch groups many inserts, and optionally a table wipe, in one transaction that the
 * per-row inserts join.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import model.CategoryRecord;
import model.DietPrefRecord;
import model.FeatureItem;
import model.FeedRecord;
import model.Festival;
import model.HistoryRecord;
import model.ItemRecord;
import model.LikeRecord;
import model.MediaRelation;
import model.MenuPlanEntry;
import model.NoteRecord;
import model.PairRecord;
import model.PromoItem;
import model.RecipeItem;
import model.TagRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the user database (UserDatabase), written by hand in the shape of
 * NotificationIdDaoImpl. Every method runs on the calling thread, never the main one. Inserts
 * replace a row with the same key. Values always go to SQL as bound arguments.
 */
public final class ChefChiliDaoImpl implements ChefChiliDao {
  /**
   * Every statement compiles against this database, and every transaction begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter compiles its INSERT statement once and reuses it for every entity of its type.
   */
  private final EntityInsertionAdapter<ItemRecord> __insertionAdapterOfItemRecord;
  private final EntityInsertionAdapter<Festival> __insertionAdapterOfFestival;
  private final EntityInsertionAdapter<FeedRecord> __insertionAdapterOfFeedRecord;
  private final EntityInsertionAdapter<PromoItem> __insertionAdapterOfPromoItem;
  private final EntityInsertionAdapter<DietPrefRecord> __insertionAdapterOfDietPrefRecord;
  private final EntityInsertionAdapter<FeatureItem> __insertionAdapterOfFeatureItem;
  private final EntityInsertionAdapter<PairRecord> __insertionAdapterOfPairRecord;
  private final EntityInsertionAdapter<TagRecord> __insertionAdapterOfTagRecord;
  private final EntityInsertionAdapter<LikeRecord> __insertionAdapterOfLikeRecord;
  private final EntityInsertionAdapter<NoteRecord> __insertionAdapterOfNoteRecord;
  private final EntityInsertionAdapter<RecipeItem> __insertionAdapterOfRecipeItem;
  private final EntityInsertionAdapter<ContributedRecipe> __insertionAdapterOfContributedRecipe;
  private final EntityInsertionAdapter<MediaRelation> __insertionAdapterOfMediaRelation;
  private final EntityInsertionAdapter<HistoryRecord> __insertionAdapterOfHistoryRecord;
  private final EntityInsertionAdapter<CategoryRecord> __insertionAdapterOfCategoryRecord;

  /** Binds one entity to the statement of its insertion adapter. */
  private interface Binder<T> {
    void bind(SupportSQLiteStatement statement, T entity);
  }

  /** Builds one entity from the current cursor row. */
  private interface RowMapper<T> {
    T map(Cursor cursor);
  }

  /**
   * In each binder the bind index must match the position of its column in the statement's column
   * list. For example, the reviews statement has 22 columns, and vote_status is bound at 18.
   */
  public ChefChiliDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemRecord = adapter(
        "INSERT OR REPLACE INTO `reported_users` (`user_id`,`status`,`report_time`) VALUES (?,?,?)",
        (st, e) -> {
          bindString(st, 1, e.getUserId());
          st.bindLong(2, e.getStatus());
          st.bindLong(3, e.getReportTime());
        });
    this.__insertionAdapterOfFestival = adapter(
        "INSERT OR REPLACE INTO `festivals` (`id`,`title`,`subtitle`,`image_url`) VALUES (?,?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          bindString(st, 2, e.getTitle());
          bindString(st, 3, e.getSubtitle());
          bindString(st, 4, e.getImageUrl());
        });
    this.__insertionAdapterOfFeedRecord = adapter(
        "INSERT OR REPLACE INTO `feeds` (`id`,`title`,`content`,`time_stamp`) VALUES (?,?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          bindString(st, 2, e.getTitle());
          bindString(st, 3, e.getContent());
          st.bindLong(4, e.getTimeStamp());
        });
    this.__insertionAdapterOfPromoItem = adapter(
        "INSERT OR REPLACE INTO `promotions` (`title`,`image_url`,`link`,`section_id`,`section_type`,`is_feature`,`is_promo`) VALUES (?,?,?,?,?,?,?)",
        (st, e) -> {
          bindString(st, 1, e.getTitle());
          bindString(st, 2, e.getImageUrl());
          bindString(st, 3, e.getLink());
          st.bindLong(4, e.getSectionId());
          st.bindLong(5, e.getSectionType());
          // Booleans are stored as 1 or 0. The row mappers turn them back with != 0.
          st.bindLong(6, e.isFeature() ? 1 : 0);
          st.bindLong(7, e.isPromo() ? 1 : 0);
        });
    this.__insertionAdapterOfDietPrefRecord = adapter(
        "INSERT OR REPLACE INTO `diet_prefs` (`name`,`state`) VALUES (?,?)",
        (st, e) -> {
          bindString(st, 1, e.getName());
          st.bindLong(2, e.getState());
        });
    this.__insertionAdapterOfFeatureItem = adapter(
        "INSERT OR REPLACE INTO `features` (`title`,`icon_url`,`feature_name`) VALUES (?,?,?)",
        (st, e) -> {
          bindString(st, 1, e.getTitle());
          bindString(st, 2, e.getIconUrl());
          bindString(st, 3, e.getFeatureName());
        });
    this.__insertionAdapterOfPairRecord = adapter(
        "INSERT OR REPLACE INTO `reviews` (`term_id`,`term_name`,`user_id`,`base_user_id`,`user_name`,"
            + "`user_image_url`,`user_review`,`user_rate`,`time_stamp`,`base_time_stamp`,`media_timestamp`,"
            + "`app_id`,`app_name`,`is_anonymous`,`like_id`,`vote_up`,`vote_down`,`vote_status`,`image_name`,"
            + "`entity_type`,`photo_record`,`video_record`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getTermId());
          bindString(st, 2, e.getTermName());
          bindString(st, 3, e.getUserId());
          bindString(st, 4, e.getBaseUserId());
          bindString(st, 5, e.getUserName());
          bindString(st, 6, e.getUserImageUrl());
          bindString(st, 7, e.getUserReview());
          st.bindDouble(8, e.getUserRate());
          st.bindLong(9, e.getTimestamp());
          st.bindLong(10, e.getBaseTimeStamp());
          st.bindLong(11, e.getMediaTimestamp());
          bindString(st, 12, e.getAppId());
          bindString(st, 13, e.getAppName());
          st.bindLong(14, e.getIsAnonymous());
          st.bindLong(15, e.getLikeId());
          st.bindLong(16, e.getVoteUp());
          st.bindLong(17, e.getVoteDown());
          st.bindLong(18, e.getVoteStatus());
          bindString(st, 19, e.getImageName());
          bindString(st, 20, e.getEntityType());
          bindString(st, 21, e.getPhotoRecord());
          bindString(st, 22, e.getVideoRecord());
        });
    // nullif turns an id of 0 into NULL, so an entity whose id is still 0 gets a key generated by
    // the table instead of being stored under 0. Tags, review relations, notes, contributed
    // recipes and history follow this rule.
    this.__insertionAdapterOfTagRecord = adapter(
        "INSERT OR REPLACE INTO `tags` (`id`,`name`) VALUES (nullif(?, 0),?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          bindString(st, 2, e.getName());
        });
    this.__insertionAdapterOfLikeRecord = adapter(
        "INSERT OR REPLACE INTO `review_relations` (`id`,`user_id`,`recipe_id`,`time_stamp`,`status`) VALUES (nullif(?, 0),?,?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          bindString(st, 2, e.getUserId());
          st.bindLong(3, e.getRecipeId());
          st.bindLong(4, e.getTimeStamp());
          st.bindLong(5, e.getStatus());
        });
    this.__insertionAdapterOfNoteRecord = adapter(
        "INSERT OR REPLACE INTO `notes` (`id`,`recipe_id`,`note`,`time_stamp`) VALUES (nullif(?, 0),?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          st.bindLong(2, e.getRecipeId());
          bindString(st, 3, e.getNote());
          st.bindLong(4, e.getTimeStamp());
        });
    this.__insertionAdapterOfRecipeItem = adapter(
        "INSERT OR REPLACE INTO `user_recipes` (`id`,`name`,`image`,`image_url`,`calories`,`video`,`rating`,"
            + "`view_count`,`edubank_count`,`edubank_tapped`,`favourite`,`user_rating`,`cooked`,`last_viewed`) "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          bindString(st, 2, e.getName());
          bindString(st, 3, e.getImage());
          bindString(st, 4, e.getImageUrl());
          st.bindDouble(5, e.getCalories());
          bindString(st, 6, e.getVideo());
          bindString(st, 7, e.getRating());
          st.bindLong(8, e.getViewCount());
          st.bindLong(9, e.getEdubankCount());
          st.bindLong(10, e.isEdubankTapped() ? 1 : 0);
          st.bindLong(11, e.isFavourite() ? 1 : 0);
          st.bindLong(12, e.getUserRating());
          st.bindLong(13, e.isCooked() ? 1 : 0);
          st.bindLong(14, e.getLastViewed());
        });
    this.__insertionAdapterOfContributedRecipe = adapter(
        "INSERT OR REPLACE INTO `contributed_recipes` (`id`,`name`,`content`,`time_stamp`) VALUES (nullif(?, 0),?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          bindString(st, 2, e.getName());
          bindString(st, 3, e.getContent());
          st.bindLong(4, e.getTimeStamp());
        });
    this.__insertionAdapterOfMediaRelation = adapter(
        "INSERT OR REPLACE INTO `media_relations` (`user_id`,`term_id`,`media_timestamp`,`report_status`,`vote_status`) VALUES (?,?,?,?,?)",
        (st, e) -> {
          bindString(st, 1, e.getUserId());
          st.bindLong(2, e.getTermId());
          st.bindLong(3, e.getMediaTimestamp());
          st.bindLong(4, e.getReportStatus());
          st.bindLong(5, e.getVoteStatus());
        });
    this.__insertionAdapterOfHistoryRecord = adapter(
        "INSERT OR REPLACE INTO `history` (`id`,`name`,`time_stamp`) VALUES (nullif(?, 0),?,?)",
        (st, e) -> {
          st.bindLong(1, e.getId());
          bindString(st, 2, e.getName());
          st.bindLong(3, e.getTimeStamp());
        });
    this.__insertionAdapterOfCategoryRecord = adapter(
        "INSERT OR REPLACE INTO `shopping_list` (`user_id`,`recipe_name`,`ingredient_id`,`title`,`quantity_text`,"
            + "`checked`,`unit`,`id`,`category`,`sub_category`) VALUES (?,?,?,?,?,?,?,?,?,?)",
        (st, e) -> {
          st.bindLong(1, e.getUserId());
          bindString(st, 2, e.getRecipeName());
          st.bindLong(3, e.getIngredientId());
          bindString(st, 4, e.getTitle());
          bindString(st, 5, e.getQuantityText());
          st.bindLong(6, e.getChecked());
          bindString(st, 7, e.getUnit());
          st.bindLong(8, e.getId());
          bindString(st, 9, e.getCategory());
          bindString(st, 10, e.getSubCategory());
        });
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Wraps the SQL and binder in Room's EntityInsertionAdapter, which takes a compiled statement
   * for each insert and binds the entity with the lambda.
   */
  private <T> EntityInsertionAdapter<T> adapter(final String sql, final Binder<T> binder) {
    return new EntityInsertionAdapter<T>(__db) {
      @Override
      protected String createQuery() {
        return sql;
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final T entity) {
        binder.bind(statement, entity);
      }
    };
  }

  /**
   * SupportSQLiteStatement.bindString does not accept null, so a null string is bound as SQL NULL
   * instead.
   */
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Placeholders are numbered from 1, so argument i is bound at i + 1. Strings bind as text,
   * Booleans as 1 or 0, and any other value is cast to Number and bound as a long. A non-Number
   * throws ClassCastException, and a fraction is truncated, so 2.7 binds as 2.
   */
  private static void bindArgs(SupportSQLiteProgram statement, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg == null) {
        statement.bindNull(i + 1);
      } else if (arg instanceof String) {
        statement.bindString(i + 1, (String) arg);
      } else if (arg instanceof Boolean) {
        statement.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
      } else {
        statement.bindLong(i + 1, ((Number) arg).longValue());
      }
    }
  }

  /**
   * The transaction makes the insert all or nothing. If the insert throws before
   * setTransactionSuccessful, endTransaction in finally rolls it back.
   */
  private <T> void insert(EntityInsertionAdapter<T> adapter, T entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** Runs an UPDATE or DELETE inside a transaction; returns the rows it touched. */
  private int execute(String sql, Object... args) {
    // The statement is compiled before the transaction starts. executeUpdateDelete then reports
    // how many rows changed, which is what the method returns.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindArgs(_stmt, args);
    __db.beginTransaction();
    try {
      int _rows = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _rows;
    } finally {
      __db.endTransaction();
    }
  }

  private <T> List<T> query(SupportSQLiteQuery _statement, RowMapper<T> mapper) {
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and has no cancellation signal. The list is sized to the row count
    // before mapping.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(mapper.map(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed even when a mapper throws.
      _cursor.close();
    }
  }

  private <T> List<T> query(String sql, RowMapper<T> mapper, Object... args) {
    // RoomSQLiteQuery comes from a shared pool and is sized by the number of arguments. Releasing
    // it in finally returns it for reuse, so it must not be touched afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bindArgs(_statement, args);
    try {
      return query(_statement, mapper);
    } finally {
      _statement.release();
    }
  }

  /**
   * Maps every matching row and returns the first, or null when none match. Callers that need one
   * row put LIMIT in the SQL themselves.
   */
  private <T> T queryFirst(String sql, RowMapper<T> mapper, Object... args) {
    List<T> list = query(sql, mapper, args);
    return list.isEmpty() ? null : list.get(0);
  }

  /** Column 0 of the first row, or 0 when there is no row. */
  private int queryInt(String sql, Object... args) {
    // A NULL column and an empty result both give 0. For example, getViewCount of a recipe that is
    // not stored returns 0, the same as a recipe with no views.
    Integer value = queryFirst(sql, c -> c.isNull(0) ? 0 : c.getInt(0), args);
    return value == null ? 0 : value;
  }

  private static String string(Cursor c, String column) {
    // A column absent from the result gives an index below 0. It is read as null here, and as 0 in
    // the two helpers below, instead of throwing.
    int index = CursorUtil.getColumnIndex(c, column);
    return index < 0 || c.isNull(index) ? null : c.getString(index);
  }

  private static long number(Cursor c, String column) {
    int index = CursorUtil.getColumnIndex(c, column);
    return index < 0 || c.isNull(index) ? 0 : c.getLong(index);
  }

  private static float decimal(Cursor c, String column) {
    int index = CursorUtil.getColumnIndex(c, column);
    return index < 0 || c.isNull(index) ? 0 : c.getFloat(index);
  }

  private static ItemRecord toItemRecord(Cursor c) {
    return new ItemRecord(string(c, "user_id"), (int) number(c, "status"), number(c, "report_time"));
  }

  private static Festival toFestival(Cursor c) {
    return new Festival((int) number(c, "id"), string(c, "title"), string(c, "subtitle"), string(c, "image_url"));
  }

  private static FeatureItem toFeatureItem(Cursor c) {
    // FeatureItem's constructor takes icon_url first, before title.
    return new FeatureItem(string(c, "icon_url"), string(c, "title"), string(c, "feature_name"));
  }

  private static DietPrefRecord toDietPrefRecord(Cursor c) {
    return new DietPrefRecord(string(c, "name"), (int) number(c, "state"));
  }

  private static TagRecord toTagRecord(Cursor c) {
    return new TagRecord((int) number(c, "id"), string(c, "name"));
  }

  private static NoteRecord toNoteRecord(Cursor c) {
    return new NoteRecord((int) number(c, "id"), (int) number(c, "recipe_id"), string(c, "note"), number(c, "time_stamp"));
  }

  private static LikeRecord toLikeRecord(Cursor c) {
    return new LikeRecord((int) number(c, "id"), string(c, "user_id"), (int) number(c, "recipe_id"),
        number(c, "time_stamp"), (int) number(c, "status"));
  }

  private static MediaRelation toMediaRelation(Cursor c) {
    return new MediaRelation(string(c, "user_id"), (int) number(c, "term_id"), number(c, "media_timestamp"),
        (int) number(c, "report_status"), (int) number(c, "vote_status"));
  }

  private static ContributedRecipe toContributedRecipe(Cursor c) {
    return new ContributedRecipe((int) number(c, "id"), string(c, "name"), string(c, "content"), number(c, "time_stamp"));
  }

  private static CategoryRecord toCategoryRecord(Cursor c) {
    return new CategoryRecord((int) number(c, "user_id"), string(c, "recipe_name"), (int) number(c, "ingredient_id"),
        string(c, "title"), string(c, "quantity_text"), (int) number(c, "checked"), string(c, "unit"),
        (int) number(c, "id"), string(c, "category"), string(c, "sub_category"));
  }

  private static RecipeItem toRecipeItem(Cursor c) {
    // The three boolean flags come back from their 1 or 0 columns through != 0.
    return new RecipeItem((int) number(c, "id"), string(c, "name"), string(c, "image"), string(c, "image_url"),
        decimal(c, "calories"), string(c, "video"), string(c, "rating"), (int) number(c, "view_count"),
        (int) number(c, "edubank_count"), number(c, "edubank_tapped") != 0, number(c, "favourite") != 0,
        (int) number(c, "user_rating"), number(c, "cooked") != 0, number(c, "last_viewed"));
  }

  private static PairRecord toPairRecord(Cursor c) {
    // The review is filled through setters, so columns missing from a partial projection keep the
    // defaults returned by number, decimal and string.
    PairRecord _item = new PairRecord();
    _item.setTermId((int) number(c, "term_id"));
    _item.setTermName(string(c, "term_name"));
    _item.setUserId(string(c, "user_id"));
    _item.setBaseUserId(string(c, "base_user_id"));
    _item.setUserName(string(c, "user_name"));
    _item.setUserImageUrl(string(c, "user_image_url"));
    _item.setUserReview(string(c, "user_review"));
    _item.setUserRate(decimal(c, "user_rate"));
    _item.setTimestamp(number(c, "time_stamp"));
    _item.setBaseTimeStamp(number(c, "base_time_stamp"));
    _item.setMediaTimestamp(number(c, "media_timestamp"));
    _item.setAppId(string(c, "app_id"));
    _item.setAppName(string(c, "app_name"));
    _item.setIsAnonymous((int) number(c, "is_anonymous"));
    _item.setLikeId((int) number(c, "like_id"));
    _item.setVoteUp((int) number(c, "vote_up"));
    _item.setVoteDown((int) number(c, "vote_down"));
    _item.setVoteStatus((int) number(c, "vote_status"));
    _item.setImageName(string(c, "image_name"));
    _item.setEntityType(string(c, "entity_type"));
    _item.setPhotoRecord(string(c, "photo_record"));
    _item.setVideoRecord(string(c, "video_record"));
    return _item;
  }

  /** Inserts an entity of any type this DAO stores, through the adapter of its table. */
  private void insertAny(Object item) {
    // The adapter is chosen by the item's runtime type. These calls open no transaction of their
    // own, so they join the caller's, as insertBatch requires.
    if (item instanceof ItemRecord) {
      __insertionAdapterOfItemRecord.insert((ItemRecord) item);
    } else if (item instanceof Festival) {
      __insertionAdapterOfFestival.insert((Festival) item);
    } else if (item instanceof FeedRecord) {
      __insertionAdapterOfFeedRecord.insert((FeedRecord) item);
    } else if (item instanceof PromoItem) {
      __insertionAdapterOfPromoItem.insert((PromoItem) item);
    } else if (item instanceof DietPrefRecord) {
      __insertionAdapterOfDietPrefRecord.insert((DietPrefRecord) item);
    } else if (item instanceof FeatureItem) {
      __insertionAdapterOfFeatureItem.insert((FeatureItem) item);
    } else if (item instanceof PairRecord) {
      __insertionAdapterOfPairRecord.insert((PairRecord) item);
    } else if (item instanceof TagRecord) {
      __insertionAdapterOfTagRecord.insert((TagRecord) item);
    } else if (item instanceof LikeRecord) {
      __insertionAdapterOfLikeRecord.insert((LikeRecord) item);
    } else if (item instanceof NoteRecord) {
      __insertionAdapterOfNoteRecord.insert((NoteRecord) item);
    } else if (item instanceof RecipeItem) {
      __insertionAdapterOfRecipeItem.insert((RecipeItem) item);
    } else if (item instanceof ContributedRecipe) {
      __insertionAdapterOfContributedRecipe.insert((ContributedRecipe) item);
    } else if (item instanceof MediaRelation) {
      __insertionAdapterOfMediaRelation.insert((MediaRelation) item);
    } else if (item instanceof HistoryRecord) {
      __insertionAdapterOfHistoryRecord.insert((HistoryRecord) item);
    } else if (item instanceof CategoryRecord) {
      __insertionAdapterOfCategoryRecord.insert((CategoryRecord) item);
    } else {
      // An unknown type throws. Inside insertBatch this rolls back the whole batch, including any
      // table wipe.
      throw new IllegalArgumentException("No table for " + item);
    }
  }

  @Override
  public int countRaw(final SupportSQLiteQuery query) {
    // Takes column 0 of the first row. A NULL value or no row counts as 0.
    List<Integer> rows = query(query, c -> c.isNull(0) ? 0 : c.getInt(0));
    return rows.isEmpty() ? 0 : rows.get(0);
  }

  @Override
  public List getReportedUsers() {
    return query("SELECT * FROM reported_users", ChefChiliDaoImpl::toItemRecord);
  }

  @Override
  public void insertItem(final ItemRecord item) {
    insert(__insertionAdapterOfItemRecord, item);
  }

  @Override
  public List getAllContributed() {
    return query("SELECT * FROM contributed_recipes ORDER BY time_stamp DESC", ChefChiliDaoImpl::toContributedRecipe);
  }

  /** Sets a recipe's favourite and edubank-tapped flags. */
  @Override
  public void updateFlags(final int recipeId, final boolean favourite, final boolean edubankTapped) {
    execute("UPDATE user_recipes SET favourite = ?, edubank_tapped = ? WHERE id = ?", favourite, edubankTapped, recipeId);
  }

  @Override
  public boolean existsByQuery(final SupportSQLiteQuery query) {
    // True when the query returns at least one row. The mapper ignores the columns.
    return !query(query, c -> Boolean.TRUE).isEmpty();
  }

  @Override
  public MediaRelation findMediaRelation(final String userId, final int termId, final long mediaTimestamp) {
    return queryFirst("SELECT * FROM media_relations WHERE user_id = ? AND term_id = ? AND media_timestamp = ?",
        ChefChiliDaoImpl::toMediaRelation, userId, termId, mediaTimestamp);
  }

  @Override
  public void insertFestival(final Festival item) {
    insert(__insertionAdapterOfFestival, item);
  }

  @Override
  public List getByCategory(final String category) {
    return query("SELECT * FROM shopping_list WHERE category = ? ORDER BY title", ChefChiliDaoImpl::toCategoryRecord, category);
  }

  @Override
  public void insertFeed(final FeedRecord record) {
    insert(__insertionAdapterOfFeedRecord, record);
  }

  @Override
  public void deleteAllFeeds() {
    execute("DELETE FROM feeds");
  }

  @Override
  public PairRecord findReview(final int recipeId, final String userId) {
    return queryFirst("SELECT * FROM reviews WHERE term_id = ? AND user_id = ?", ChefChiliDaoImpl::toPairRecord, recipeId, userId);
  }

  @Override
  public void insertPromo(final PromoItem item) {
    insert(__insertionAdapterOfPromoItem, item);
  }

  @Override
  public int countPromos(final String title, final int sectionType) {
    return queryInt("SELECT COUNT(*) FROM promotions WHERE title = ? AND section_type = ?", title, sectionType);
  }

  @Override
  public void insertDietPref(final DietPrefRecord item) {
    insert(__insertionAdapterOfDietPrefRecord, item);
  }

  @Override
  public void deleteAllPromos() {
    execute("DELETE FROM promotions");
  }

  /** The history names that start with the given text, newest first. */
  @Override
  public List getHistoryNames(final String prefix) {
    // The prefix is matched with SQLite LIKE, so % or _ inside it act as wildcards, and ASCII
    // letters match regardless of case.
    return query("SELECT name FROM history WHERE name LIKE ? || '%' ORDER BY time_stamp DESC",
        c -> c.getString(0), prefix);
  }

  @Override
  public List getAllFavorites() {
    return query("SELECT * FROM user_recipes WHERE favourite = 1", ChefChiliDaoImpl::toRecipeItem);
  }

  @Override
  public void insertFeature(final FeatureItem item) {
    insert(__insertionAdapterOfFeatureItem, item);
  }

  @Override
  public void deleteAllReportedUsers() {
    execute("DELETE FROM reported_users");
  }

  @Override
  public void deleteHistory(final String name) {
    execute("DELETE FROM history WHERE name = ?", name);
  }

  @Override
  public int countHistory() {
    return queryInt("SELECT COUNT(*) FROM history");
  }

  @Override
  public void renameTag(final int id, final String name) {
    execute("UPDATE tags SET name = ? WHERE id = ?", name, id);
  }

  @Override
  public List getNotesForRecipe(final int recipeId) {
    return query("SELECT * FROM notes WHERE recipe_id = ? ORDER BY time_stamp", ChefChiliDaoImpl::toNoteRecord, recipeId);
  }

  /** Stores a history entry under the given id, with the current time. */
  @Override
  public void updateValue(final int id, final String value) {
    // A history id of 0 becomes a new row through nullif. Any other id replaces the row with that
    // id, and the time is taken when the method is called.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryRecord.insert(new HistoryRecord(id, value, System.currentTimeMillis()));
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List getAllMediaRelations() {
    return query("SELECT * FROM media_relations", ChefChiliDaoImpl::toMediaRelation);
  }

  @Override
  public RecipeItem findById(final int id) {
    return queryFirst("SELECT * FROM user_recipes WHERE id = ?", ChefChiliDaoImpl::toRecipeItem, id);
  }

  @Override
  public boolean existsById(final int id) {
    // Counts rather than loading the row, so only the comparison with 0 matters.
    return queryInt("SELECT COUNT(*) FROM user_recipes WHERE id = ?", id) > 0;
  }

  @Override
  public void insertPair(final PairRecord item) {
    insert(__insertionAdapterOfPairRecord, item);
  }

  @Override
  public List getAllTags() {
    return query("SELECT * FROM tags ORDER BY name", ChefChiliDaoImpl::toTagRecord);
  }

  @Override
  public void insertTag(final TagRecord item) {
    insert(__insertionAdapterOfTagRecord, item);
  }

  /** Maps each row to a RecipeItem; columns the query does not return stay at their defaults. */
  @Override
  public List queryList(final SupportSQLiteQuery query) {
    return query(query, ChefChiliDaoImpl::toRecipeItem);
  }

  @Override
  public void insertLike(final LikeRecord item) {
    insert(__insertionAdapterOfLikeRecord, item);
  }

  @Override
  public String getNoteText(final int id) {
    return queryFirst("SELECT note FROM notes WHERE id = ?", c -> c.getString(0), id);
  }

  @Override
  public int countNotes() {
    return queryInt("SELECT COUNT(*) FROM notes");
  }

  @Override
  public List getAllPhotos() {
    return query("SELECT * FROM reviews WHERE photo_record IS NOT NULL", ChefChiliDaoImpl::toPairRecord);
  }

  @Override
  public void deleteAllTags() {
    execute("DELETE FROM tags");
  }

  @Override
  public void insertNote(final NoteRecord item) {
    insert(__insertionAdapterOfNoteRecord, item);
  }

  @Override
  public void deleteAllFeatures() {
    execute("DELETE FROM features");
  }

  @Override
  public int countTags(final String name) {
    return queryInt("SELECT COUNT(*) FROM tags WHERE name = ?", name);
  }

  @Override
  public List getAllDietPrefs() {
    return query("SELECT * FROM diet_prefs", ChefChiliDaoImpl::toDietPrefRecord);
  }

  @Override
  public int getViewCount(final int recipeId) {
    return queryInt("SELECT view_count FROM user_recipes WHERE id = ?", recipeId);
  }

  @Override
  public void deleteAllContributed() {
    execute("DELETE FROM contributed_recipes");
  }

  @Override
  public void deleteNote(final int id) {
    execute("DELETE FROM notes WHERE id = ?", id);
  }

  @Override
  public void deleteHistoryBefore(final int time) {
    execute("DELETE FROM history WHERE time_stamp < ?", time);
  }

  @Override
  public void insertFavorite(final RecipeItem item) {
    insert(__insertionAdapterOfRecipeItem, item);
  }

  @Override
  public int countDietPrefs(final String name, final int state) {
    return queryInt("SELECT COUNT(*) FROM diet_prefs WHERE name = ? AND state = ?", name, state);
  }

  /** The user's newest relation to the recipe made at or after the given time, or null. */
  @Override
  public LikeRecord findLatest(final String userId, final int recipeId, final long since) {
    // The since bound is inclusive, and LIMIT 1 keeps only the newest match.
    return queryFirst("SELECT * FROM review_relations WHERE user_id = ? AND recipe_id = ? AND time_stamp >= ? "
        + "ORDER BY time_stamp DESC LIMIT 1", ChefChiliDaoImpl::toLikeRecord, userId, recipeId, since);
  }

  @Override
  public int getLikeStatus(final int id) {
    return queryInt("SELECT status FROM review_relations WHERE id = ?", id);
  }

  /** The name kept for a deleted or blocked user id, or null. */
  @Override
  public String getDeletedUserName(final String userId) {
    return queryFirst("SELECT user_name FROM deleted_users WHERE user_id = ?", c -> c.getString(0), userId);
  }

  @Override
  public void insertAll(final ArrayList items) {
    // Appends and replaces: nothing is cleared, and rows with an existing key are overwritten.
    insertBatch(items, true, true);
  }

  /** Maps each row to a PairRecord; columns the query does not return stay at their defaults. */
  @Override
  public List queryItems(final SupportSQLiteQuery query) {
    return query(query, ChefChiliDaoImpl::toPairRecord);
  }

  @Override
  public List getAllLikes() {
    return query("SELECT * FROM review_relations", ChefChiliDaoImpl::toLikeRecord);
  }

  @Override
  public void insertContributedRecipe(final ContributedRecipe item) {
    insert(__insertionAdapterOfContributedRecipe, item);
  }

  /** VACUUM cannot run inside a transaction. */
  @Override
  public void vacuum() {
    // Runs straight on the writable database, outside the transaction helpers used elsewhere.
    __db.getOpenHelper().getWritableDatabase().execSQL("VACUUM");
  }

  @Override
  public Integer findIdByOffset(final int offset) {
    // Offset 0 gives the smallest id. An offset at or past the row count gives null.
    return queryFirst("SELECT id FROM user_recipes ORDER BY id LIMIT 1 OFFSET ?", c -> c.getInt(0), offset);
  }

  @Override
  public List getAllFeatures() {
    return query("SELECT * FROM features", ChefChiliDaoImpl::toFeatureItem);
  }

  /**
   * Inserts the items in one transaction. Rows with the same key are replaced when replace is
   * set and kept otherwise; without append, the rows of the items' type that are not in the
   * batch are dropped first.
   */
  @Override
  public void insertBatch(final List items, final boolean append, final boolean replace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the first item's type decides which table is wiped. An empty list wipes nothing,
      // because no type is known.
      if (!append && !items.isEmpty()) {
        clearTableOf(items.get(0));
      }
      for (Object item : items) {
        // With replace off, an item is skipped only when exists() finds it, and exists() checks
        // just three types. For example, a RecipeItem whose id is already stored is skipped, while
        // a TagRecord is inserted and may replace a row.
        if (replace || !exists(item)) {
          insertAny(item);
        }
      }
      // The wipe and the inserts commit together, so a failure part-way through leaves the old
      // rows in place.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void clearTableOf(Object item) {
    // Any type not named in the chain maps to contributed_recipes, which is ContributedRecipe's
    // table. The table name comes from this fixed list.
    String table = item instanceof RecipeItem ? "user_recipes" : item instanceof PairRecord ? "reviews"
        : item instanceof LikeRecord ? "review_relations" : item instanceof TagRecord ? "tags"
        : item instanceof NoteRecord ? "notes" : item instanceof HistoryRecord ? "history"
        : item instanceof ItemRecord ? "reported_users" : item instanceof Festival ? "festivals"
        : item instanceof FeedRecord ? "feeds" : item instanceof PromoItem ? "promotions"
        : item instanceof FeatureItem ? "features" : item instanceof DietPrefRecord ? "diet_prefs"
        : item instanceof MediaRelation ? "media_relations" : item instanceof CategoryRecord ? "shopping_list"
        : "contributed_recipes";
    __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + table + "`");
  }

  private boolean exists(Object item) {
    // A recipe counts as present by id, a reported user by user_id, and a review by recipe and
    // user together.
    if (item instanceof RecipeItem) {
      return existsById(((RecipeItem) item).getId());
    }
    if (item instanceof ItemRecord) {
      return countReports(((ItemRecord) item).getUserId()) > 0;
    }
    if (item instanceof PairRecord) {
      return findReview(((PairRecord) item).getTermId(), ((PairRecord) item).getUserId()) != null;
    }
    // Other types are never treated as present, so insertBatch inserts them whatever replace is.
    return false;
  }

  @Override
  public List getAllIds() {
    return query("SELECT id FROM user_recipes ORDER BY id", c -> c.getInt(0));
  }

  @Override
  public int countReports(final String userId) {
    return queryInt("SELECT COUNT(*) FROM reported_users WHERE user_id = ?", userId);
  }

  @Override
  public void deleteTag(final int id) {
    execute("DELETE FROM tags WHERE id = ?", id);
  }

  @Override
  public void insertMediaRelation(final MediaRelation item) {
    insert(__insertionAdapterOfMediaRelation, item);
  }

  @Override
  public List getVisibleLikes() {
    // Only relations whose status is 0 count as visible.
    return query("SELECT * FROM review_relations WHERE status = 0", ChefChiliDaoImpl::toLikeRecord);
  }

  @Override
  public void insertHistory(final HistoryRecord record) {
    insert(__insertionAdapterOfHistoryRecord, record);
  }

  @Override
  public void updateFeedTitle(final int id, final String title) {
    execute("UPDATE feeds SET title = ? WHERE id = ?", title, id);
  }

  @Override
  public int countUserRecipes() {
    return queryInt("SELECT COUNT(*) FROM user_recipes");
  }

  @Override
  public void clearHistory() {
    execute("DELETE FROM history");
  }

  @Override
  public void clearAll() {
    // Room's clearAllTables empties every table of the database, not just the ones this class
    // writes.
    __db.clearAllTables();
  }

  @Override
  public void updateRecipeVideo(final int recipeId, final String videoId) {
    execute("UPDATE user_recipes SET video = ? WHERE id = ?", videoId, recipeId);
  }

  @Override
  public void clearFavorites() {
    // Rows are kept and only the flag drops to 0, so getAllFavorites, which filters on favourite =
    // 1, returns nothing afterwards.
    execute("UPDATE user_recipes SET favourite = 0");
  }

  @Override
  public void clearEdubank() {
    execute("UPDATE user_recipes SET edubank_tapped = 0");
  }

  @Override
  public List getUserRecipes() {
    return query("SELECT * FROM user_recipes", ChefChiliDaoImpl::toRecipeItem);
  }

  @Override
  public void updateRecipe(final RecipeItem item) {
    // Writes the whole row through the replace insert, the same as insertFavorite, so every column
    // is overwritten.
    insert(__insertionAdapterOfRecipeItem, item);
  }

  @Override
  public void clearShoppingList() {
    execute("DELETE FROM shopping_list");
  }

  @Override
  public void clearMenuPlanner() {
    execute("DELETE FROM menu_plans");
  }

  @Override
  public void clearRecentRecipes() {
    // Setting last_viewed to 0 keeps these rows out of getRecentRecipes for any since of 0 or
    // more, because that query uses a strict greater-than.
    execute("UPDATE user_recipes SET last_viewed = 0");
  }

  @Override
  public void clearReviews() {
    execute("DELETE FROM reviews");
  }

  @Override
  public void clearReviewRelations() {
    execute("DELETE FROM review_relations");
  }

  @Override
  public void clearChannelData() {
    // Each delete is its own transaction, so if the second one fails, the first stays done.
    execute("DELETE FROM post_statuses");
    execute("DELETE FROM followed_channels");
  }

  @Override
  public List getRecentRecipes(final int since) {
    return query("SELECT * FROM user_recipes WHERE last_viewed > ? ORDER BY last_viewed DESC",
        ChefChiliDaoImpl::toRecipeItem, since);
  }

  @Override
  public void addToShopping(final CategoryRecord item) {
    insert(__insertionAdapterOfCategoryRecord, item);
  }

  @Override
  public void removeFromShopping(final int userId, final int ingredientId) {
    // A shopping item is identified by user id and ingredient id together.
    execute("DELETE FROM shopping_list WHERE user_id = ? AND ingredient_id = ?", userId, ingredientId);
  }

  @Override
  public List getShoppingCategories() {
    return query("SELECT DISTINCT category FROM shopping_list ORDER BY category", c -> c.getString(0));
  }

  @Override
  public List getAllMenuPlans() {
    // Plans come back in time order, from year down to minute.
    return query("SELECT * FROM menu_plans ORDER BY year, month, day, hour, minute", c -> new MenuPlanEntry(
        (int) number(c, "id"), string(c, "title"), (int) number(c, "meal_type"), (int) number(c, "day"),
        (int) number(c, "month"), (int) number(c, "year"), (int) number(c, "hour"), (int) number(c, "minute"),
        string(c, "recipe_ids")));
  }

  @Override
  public void deleteMenuPlan(final int id) {
    execute("DELETE FROM menu_plans WHERE id = ?", id);
  }

  @Override
  public void insertMenuPlan(final MenuPlanEntry plan) {
    // A plain INSERT with no id column, so the table assigns the id. Unlike the adapters, it does
    // not replace an existing row.
    execute("INSERT INTO menu_plans (title, meal_type, day, month, year, hour, minute, recipe_ids) VALUES (?,?,?,?,?,?,?,?)", plan.getTitle(),
        plan.getMealType(), plan.getDay(), plan.getMonth(), plan.getYear(), plan.getHour(), plan.getMinute(), plan.getRecipeIds());
  }
}
