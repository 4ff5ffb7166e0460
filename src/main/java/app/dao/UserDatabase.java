package app.dao;

import androidx.room.RoomDatabase;

/** The user's own data, filesDir/user.db, on Room. UserDatabase_Impl holds its tables. */
public abstract class UserDatabase extends RoomDatabase {

    public abstract ChefChiliDao chefChiliDao();

    public abstract NotificationIdDao notificationIdDao();

    public abstract PostStatusDao postStatusDao();

    public abstract FollowedChannelDao followedChannelDao();
}
