package adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PostMediaItemBinding;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.Map;

import model.MediaEntry;
import model.PairRecord;

/**
 * The grid of photos or videos that users contributed for a recipe. Each cell shows one
 * PairRecord's media, fetched from storage under the same prefix the upload used; the download
 * Uri is kept in the activity's cache. A video cell plays the video when tapped.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    private final RecipePhotoVideoActivity activity;
    private final ArrayList items;
    private final boolean isPhoto;
    private final int spanCount;

    public MediaAdapter(RecipePhotoVideoActivity activity, ArrayList items, boolean isPhoto, int spanCount) {
        this.activity = activity;
        this.items = items;
        this.isPhoto = isPhoto;
        this.spanCount = spanCount;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostMediaItemBinding binding = PostMediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.getRoot().getLayoutParams().height = parent.getWidth() > 0 ? parent.getWidth() / spanCount : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        PairRecord record = (PairRecord) items.get(position);
        Map entry = MediaEntry.parseRecord(isPhoto ? record.getPhotoRecord() : record.getVideoRecord());
        Object fileName = entry.get(isPhoto ? "imageName" : "videoName");
        holder.binding.mediaCount.setText(record.getUserName());
        holder.binding.postImage.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
        holder.binding.videoLayout.setVisibility(isPhoto ? View.GONE : View.VISIBLE);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.playButton.setVisibility(isPhoto ? View.GONE : View.VISIBLE);
        if (fileName == null) {
            holder.binding.progressBar.setVisibility(View.GONE);
            return;
        }
        String path = ChannelFirestoreHelper.getMediaStoragePrefix(isPhoto) + fileName;
        Uri cached = isPhoto ? activity.getCachedPhotoUri(path) : activity.getCachedVideoUri(path);
        if (cached != null) {
            showMedia(holder, cached);
        } else {
            holder.binding.progressBar.setVisibility(View.VISIBLE);
            FirebaseStorage.getInstance().getReference().child(path).getDownloadUrl().addOnCompleteListener(task -> {
                holder.binding.progressBar.setVisibility(View.GONE);
                if (task.isSuccessful() && task.getResult() != null) {
                    if (isPhoto) {
                        activity.cachePhotoUri(path, task.getResult());
                    } else {
                        activity.cacheVideoUri(path, task.getResult());
                    }
                    showMedia(holder, task.getResult());
                }
            });
        }
    }

    private void showMedia(MediaViewHolder holder, Uri uri) {
        holder.binding.progressBar.setVisibility(View.GONE);
        if (activity.isDestroyed()) {
            return;
        }
        ImageView target = isPhoto ? holder.binding.postImage : holder.binding.videoThumbnail;
        Glide.with(activity).load(uri).into(target);
        if (!isPhoto) {
            holder.binding.playButton.setOnClickListener(v -> playVideo(holder, uri));
        }
    }

    private void playVideo(MediaViewHolder holder, Uri uri) {
        holder.binding.playButton.setVisibility(View.GONE);
        holder.binding.videoThumbnail.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.videoView.setVideoURI(uri);
        holder.binding.videoView.setOnCompletionListener(mp -> {
            holder.binding.videoView.setVisibility(View.GONE);
            holder.binding.videoThumbnail.setVisibility(View.VISIBLE);
            holder.binding.playButton.setVisibility(View.VISIBLE);
        });
        holder.binding.videoView.start();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final PostMediaItemBinding binding;

        MediaViewHolder(PostMediaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
