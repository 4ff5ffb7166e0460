/*
 * Declares clearing, reading back and inserting NotificationId rows one at a time.
 */
package app.dao;

import model.NotificationId;

import java.util.List;

public interface NotificationIdDao {

    void deleteAll();

    List<NotificationId> getAll();

    void insert(NotificationId notificationId);
}
