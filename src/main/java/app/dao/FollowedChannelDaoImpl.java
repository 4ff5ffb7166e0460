/*
 * Stores and reads the set of followed channel ids in the followed_channels table through a Room
 * database handle. The constructor prepares an insert adapter and a reusable delete statement
 * once. add and remove each run inside their own transaction, while getAll reads every row into a
 * new FollowedChannel.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.FollowedChannel;

import java.util.ArrayList;
import java.util.List;

/** Room DAO over followed_channels, in the shape of NotificationIdDaoImpl. */
public final class FollowedChannelDaoImpl implements FollowedChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FollowedChannel> __insertionAdapterOfFollowedChannel;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public FollowedChannelDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE on the channel_id primary key means adding an id that is already stored
    // overwrites that row, so the table never holds duplicates.
    this.__insertionAdapterOfFollowedChannel = new EntityInsertionAdapter<FollowedChannel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `followed_channels` (`channel_id`) VALUES (?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final FollowedChannel entity) {
        statement.bindString(1, entity.getChannelId());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM followed_channels WHERE channel_id = ?";
      }
    };
  }

  @Override
  public void add(final FollowedChannel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowedChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    _stmt.bindString(1, channelId);
    try {
      __db.beginTransaction();
      try {
        // An id that is not stored deletes zero rows and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public List<FollowedChannel> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channel_id FROM followed_channels", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only channel_id is selected, so column 0 is read for each row; with no ORDER BY, the list
      // follows whatever order SQLite returns.
      final List<FollowedChannel> _result = new ArrayList<FollowedChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new FollowedChannel(_cursor.getString(0)));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here frees both even if building a row fails.
      _cursor.close();
      _statement.release();
    }
  }
}
