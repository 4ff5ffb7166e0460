package app.dao;

import model.PostStatus;

import java.util.List;

/** The like and report states the user set on channel posts (table post_statuses). */
public interface PostStatusDao {

    List<PostStatus> getAllPostStatuses();

    /** null when the user never liked or reported the post. */
    PostStatus getPostStatus(String userId, String postId);

    /** Stores the state, replacing the one of the same post. */
    void insert(PostStatus status);
}
