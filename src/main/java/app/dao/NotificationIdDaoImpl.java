/*
 * Implements NotificationIdDao over the notification_ids table, which has the columns id and
 * communityId. Inserts go through a cached insertion adapter, and deletes through a shared
 * statement, each inside a transaction. Reads acquire a RoomSQLiteQuery, walk the Cursor and map
 * each row to a new NotificationId. Each method first asserts that it is not inside a suspending
 * transaction. Every acquired statement, query or cursor is released in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.NotificationId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NotificationIdDaoImpl implements NotificationIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationId> __insertionAdapterOfNotificationId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationIdDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that clashes with an existing key replaces the old row instead
    // of raising a constraint error.
    this.__insertionAdapterOfNotificationId = new EntityInsertionAdapter<NotificationId>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `notification_ids` (`id`,`communityId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final NotificationId entity) {
        // Bind positions are 1-based and follow the column order in the INSERT text: position 1 is
        // id and position 2 is communityId, which is bound as SQL NULL when it is absent.
        statement.bindLong(1, entity.getId());
        if (entity.getCommunityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCommunityId());
        }
      }
    };
    // The statement is compiled once and shared, so deleteAll must acquire it and release it
    // afterwards.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from notification_ids";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final NotificationId notificationId) {
    __db.assertNotSuspendingTransaction();
    // endTransaction rolls the insert back unless setTransactionSuccessful was reached, so an
    // exception leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationId.insert(notificationId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally so that the shared statement is returned even if the
      // transaction throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NotificationId> getAll() {
    final String _sql = "SELECT * from notification_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop, and the lookup throws if the
      // result lacks either column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
      final List<NotificationId> _result = new ArrayList<NotificationId>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NotificationId _item;
        _item = new NotificationId();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpCommunityId;
        if (_cursor.isNull(_cursorIndexOfCommunityId)) {
          _tmpCommunityId = null;
        } else {
          _tmpCommunityId = _cursor.getString(_cursorIndexOfCommunityId);
        }
        _item.setCommunityId(_tmpCommunityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
