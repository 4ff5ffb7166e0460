package cc.seltavik.com.chefchili.userChannel.activity;

/**
 * Edits a post of the user's channel to post it again (UserChannel's repost action): the
 * "channel_post" extra, on the same screen as AddChannelPost.
 */
public class ActivityEditChannelPost extends AddChannelPost {
}
