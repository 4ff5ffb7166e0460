/*
 * Concrete Room database for the user's local file, defining twenty tables as raw SQL and handing
 * out one lazily built DAO of each kind. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and opens the schema at version 1 and records IDENTITY_HASH. The invalidation
 * tracker, clearAllTables and dropAllTables all walk the same TABLES array. Each DAO receives this
 * instance and runs its transactions and queries through it.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Hand-written in the shape Room 2.6's compiler generates (Room.databaseBuilder looks up <Class>_Impl). */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Written into room_master_table on create and passed to RoomOpenHelper as both the identity and
   * the legacy hash; RoomOpenHelper compares the stored value on open, so changing this string
   * while keeping version 1 makes existing files fail that check.
   */
  private static final String IDENTITY_HASH = "chefchili-user-db-1";

  /**
   * Names the same twenty tables as CREATE, in the same order; a table added to CREATE but not
   * here would be skipped by drop, clear and invalidation tracking.
   */
  static final String[] TABLES = {"notification_ids", "reported_users", "deleted_users", "review_relations",
      "media_relations", "reviews", "user_recipes", "festivals", "contributed_recipes", "diet_prefs", "promotions",
      "features", "feeds", "history", "notes", "tags", "shopping_list", "menu_plans", "post_statuses",
      "followed_channels"};

  /**
   * Run in order by createAllTables; every statement uses IF NOT EXISTS, so a table that already
   * exists in the file keeps its structure and rows.
   */
  private static final String[] CREATE = {
      "CREATE TABLE IF NOT EXISTS `notification_ids` (`id` INTEGER NOT NULL, `communityId` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `reported_users` (`user_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `report_time` INTEGER NOT NULL, PRIMARY KEY(`user_id`))",
      "CREATE TABLE IF NOT EXISTS `deleted_users` (`user_id` TEXT NOT NULL, `user_name` TEXT, PRIMARY KEY(`user_id`))",
      "CREATE TABLE IF NOT EXISTS `review_relations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `recipe_id` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `status` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `media_relations` (`user_id` TEXT NOT NULL, `term_id` INTEGER NOT NULL, `media_timestamp` INTEGER NOT NULL, `report_status` INTEGER NOT NULL, `vote_status` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `term_id`, `media_timestamp`))",
      "CREATE TABLE IF NOT EXISTS `reviews` (`term_id` INTEGER NOT NULL, `term_name` TEXT, `user_id` TEXT NOT NULL, `base_user_id` TEXT, `user_name` TEXT, `user_image_url` TEXT, `user_review` TEXT, `user_rate` REAL NOT NULL, `time_stamp` INTEGER NOT NULL, `base_time_stamp` INTEGER NOT NULL, `media_timestamp` INTEGER NOT NULL, `app_id` TEXT, `app_name` TEXT, `is_anonymous` INTEGER NOT NULL, `like_id` INTEGER NOT NULL, `vote_up` INTEGER NOT NULL, `vote_down` INTEGER NOT NULL, `vote_status` INTEGER NOT NULL, `image_name` TEXT, `entity_type` TEXT, `photo_record` TEXT, `video_record` TEXT, PRIMARY KEY(`term_id`, `user_id`))",
      "CREATE TABLE IF NOT EXISTS `user_recipes` (`id` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `image_url` TEXT, `calories` REAL NOT NULL, `video` TEXT, `rating` TEXT, `view_count` INTEGER NOT NULL, `edubank_count` INTEGER NOT NULL, `edubank_tapped` INTEGER NOT NULL, `favourite` INTEGER NOT NULL, `user_rating` INTEGER NOT NULL, `cooked` INTEGER NOT NULL, `last_viewed` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `festivals` (`id` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `image_url` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `contributed_recipes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `content` TEXT, `time_stamp` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `diet_prefs` (`name` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`name`))",
      "CREATE TABLE IF NOT EXISTS `promotions` (`title` TEXT NOT NULL, `image_url` TEXT, `link` TEXT, `section_id` INTEGER NOT NULL, `section_type` INTEGER NOT NULL, `is_feature` INTEGER NOT NULL, `is_promo` INTEGER NOT NULL, PRIMARY KEY(`title`))",
      "CREATE TABLE IF NOT EXISTS `features` (`title` TEXT NOT NULL, `icon_url` TEXT, `feature_name` TEXT, PRIMARY KEY(`title`))",
      "CREATE TABLE IF NOT EXISTS `feeds` (`id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `time_stamp` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `time_stamp` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipe_id` INTEGER NOT NULL, `note` TEXT, `time_stamp` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)",
      "CREATE TABLE IF NOT EXISTS `shopping_list` (`user_id` INTEGER NOT NULL, `recipe_name` TEXT, `ingredient_id` INTEGER NOT NULL, `title` TEXT, `quantity_text` TEXT, `checked` INTEGER NOT NULL, `unit` TEXT, `id` INTEGER NOT NULL, `category` TEXT, `sub_category` TEXT, PRIMARY KEY(`user_id`, `ingredient_id`))",
      "CREATE TABLE IF NOT EXISTS `menu_plans` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `meal_type` INTEGER NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `recipe_ids` TEXT)",
      "CREATE TABLE IF NOT EXISTS `post_statuses` (`user_id` TEXT NOT NULL, `post_id` TEXT NOT NULL, `like_status` INTEGER NOT NULL, `report_status` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `post_id`))",
      "CREATE TABLE IF NOT EXISTS `followed_channels` (`channel_id` TEXT NOT NULL, PRIMARY KEY(`channel_id`))",
  };

  /**
   * Volatile so the unlocked null check in each getter sees a fully built DAO published by another
   * thread.
   */
  private volatile ChefChiliDao _chefChiliDao;
  private volatile NotificationIdDao _notificationIdDao;
  private volatile PostStatusDao _postStatusDao;
  private volatile FollowedChannelDao _followedChannelDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 1 is the schema version RoomOpenHelper hands to the SQLite open helper, which compares
    // it with the file's stored version to choose between create, upgrade or downgrade.
    RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        for (String sql : CREATE) {
          db.execSQL(sql);
        }
        // The master table's single row, id 42, holds the identity hash that the open check reads
        // back.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF EXISTS lets the drop run against a file that lacks some of these tables.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the opened handle in RoomDatabase's mDatabase, then sets up change tracking on
        // this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // The file name and open-helper factory come from the builder's configuration; RoomOpenHelper
    // is installed as the SQLite callback, so it drives the delegate above.
    SupportSQLiteOpenHelper.Configuration c = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH)).build();
    return config.sqliteOpenHelperFactory.create(c);
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks changes to every table in TABLES, with no shadow tables or views mapped.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when building; the deletes
    // then share one transaction, so if any DELETE throws, no table is left emptied.
    super.assertNotMainThread();
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ChefChiliDao chefChiliDao() {
    // Double-checked locking: the unlocked check skips synchronization once the DAO exists, and
    // the second check under the lock keeps two racing threads from building two instances. The
    // other three getters follow the same pattern.
    if (_chefChiliDao == null) {
      synchronized (this) {
        if (_chefChiliDao == null) {
          _chefChiliDao = new ChefChiliDaoImpl(this);
        }
      }
    }
    return _chefChiliDao;
  }

  @Override
  public NotificationIdDao notificationIdDao() {
    if (_notificationIdDao == null) {
      synchronized (this) {
        if (_notificationIdDao == null) {
          _notificationIdDao = new NotificationIdDaoImpl(this);
        }
      }
    }
    return _notificationIdDao;
  }

  @Override
  public PostStatusDao postStatusDao() {
    if (_postStatusDao == null) {
      synchronized (this) {
        if (_postStatusDao == null) {
          _postStatusDao = new PostStatusDaoImpl(this);
        }
      }
    }
    return _postStatusDao;
  }

  @Override
  public FollowedChannelDao followedChannelDao() {
    if (_followedChannelDao == null) {
      synchronized (this) {
        if (_followedChannelDao == null) {
          _followedChannelDao = new FollowedChannelDaoImpl(this);
        }
      }
    }
    return _followedChannelDao;
  }
}
