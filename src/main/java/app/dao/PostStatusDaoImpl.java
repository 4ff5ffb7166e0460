/*
 * Persists per-user like and report states for posts in post_statuses, keyed by user and post
 * together. insert writes through an INSERT OR REPLACE adapter inside a transaction. Both reads
 * build a RoomSQLiteQuery and hand it to read, which maps cursor rows to PostStatus objects and
 * then frees the cursor and the query.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.PostStatus;

import java.util.ArrayList;
import java.util.List;

/** Room DAO over post_statuses, in the shape of NotificationIdDaoImpl. */
public final class PostStatusDaoImpl implements PostStatusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostStatus> __insertionAdapterOfPostStatus;

  public PostStatusDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The key is (user_id, post_id), so a second insert for the same pair replaces the first:
    // storing (u1, p1, 1, 0) then (u1, p1, 0, 1) leaves one row with like_status 0 and
    // report_status 1.
    this.__insertionAdapterOfPostStatus = new EntityInsertionAdapter<PostStatus>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `post_statuses` (`user_id`,`post_id`,`like_status`,`report_status`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PostStatus entity) {
        statement.bindString(1, entity.getUserId());
        statement.bindString(2, entity.getPostId());
        // The int statuses widen to long for binding and come back through getInt in read.
        statement.bindLong(3, entity.getLikeStatus());
        statement.bindLong(4, entity.getReportStatus());
      }
    };
  }

  @Override
  public void insert(final PostStatus status) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostStatus.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PostStatus> getAllPostStatuses() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM post_statuses", 0);
    return read(_statement);
  }

  @Override
  public PostStatus getPostStatus(final String userId, final String postId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM post_statuses WHERE user_id = ? AND post_id = ?", 2);
    _statement.bindString(1, userId);
    _statement.bindString(2, postId);
    final List<PostStatus> _list = read(_statement);
    // The composite primary key allows at most one matching row, so the list holds zero or one
    // entry, and an empty list maps to null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  /**
   * Takes ownership of the statement and releases it in finally, so callers must not touch it
   * after this returns.
   */
  private List<PostStatus> read(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name because the queries use SELECT *, so column order in the
      // table does not matter; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "like_status");
      final int _cursorIndexOfReportStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "report_status");
      final List<PostStatus> _result = new ArrayList<PostStatus>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new PostStatus(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfPostId),
            _cursor.getInt(_cursorIndexOfLikeStatus), _cursor.getInt(_cursorIndexOfReportStatus)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
