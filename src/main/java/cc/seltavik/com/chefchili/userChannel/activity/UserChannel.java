package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;

/** Skeleton of this channel screen; the channel adapters only start it or test for it. */
public class UserChannel extends CentralizedActivity {
}
