/*
 * Shows a horizontal list of channel cards, each with a channel name and profile photo, and opens
 * the chosen user's channel screen when a card is tapped. bindItem fills each card and wires its
 * taps; a tap on the photo is forwarded to the photo container, whose handler checks the network
 * and runs AppUtils.squeeze. The squeeze callback disables the container at state 1, and at state
 * 2 either opens the channel at once or first shows a progress dialog while
 * ChannelFirestoreHelper.ensureUserRegistered runs. The context must be both a CentralizedActivity
 * and an Activity, because the constructor and several helpers cast it.
 */
package app.userchannel.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

public class ChannelListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Raw list whose entries are read as ChannelDto through a cast on every access; the reference
     * passed to the constructor is kept as is.
     */
    private ArrayList channels;
    /**
     * Built on first use by getCardLayoutParams and then shared by every card.
     */
    private TableRow.LayoutParams cardLayoutParams;
    private LayoutInflater inflater;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    public ChannelListAdapter(Context context, ArrayList data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.channels = data;

        // Any context that is not a CentralizedActivity fails here with a ClassCastException.
        preferences = ((CentralizedActivity) context).getPrefs(context);
        preferencesEditor = preferences.edit();
    }

    /**
     * Copies six string fields of the ChannelDto at position into the intent extras. Any
     * exception, such as a stale position beyond the list size, is printed and no screen is
     * started.
     */
    private void openChannel(int position) {
        try {
            ChannelDto channelData = (ChannelDto) channels.get(position);
            Intent intent = new Intent(context, OtherUsersChannel.class);
            Bundle args = new Bundle();
            args.putString("other_user_id", channelData.getUserId());
            args.putString("other_user_channel_name", channelData.getChannelName());
            args.putString("other_user_name", channelData.getName());
            args.putString("other_user_profile_url", channelData.getProfileUrl());
            args.putString("other_user_cover_url", channelData.getCoverUrl());
            args.putString("other_user_channel_description", channelData.getDescription());
            intent.putExtras(args);
            // The event label joins user id and channel name, so "u1" and "Cakes" log "u1_Cakes".
            AnalyticsTracker.getInstance(context).logEvent("user_action", "channel_item_click", channelData.getUserId() + "_" + channelData.getChannelName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.all_channels_home_card_item, parent, false);
        return new ChannelViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ChannelViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are only stable while the list order does not change.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView pools holders per position and
        // never rebinds one holder to another index.
        return position;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView channelName;
        private ImageView profileImage;
        private RelativeLayout cardLayout;
        private RelativeLayout profileImageContainer;

        public ChannelViewHolder(View view) {
            super(view);
            channelName =  view.findViewById(R.id.tv_channel_name);
            profileImage = view.findViewById(R.id.iv_profile_photo);
            profileImageContainer = view.findViewById(R.id.cv_profile_photo);
            cardLayout =  view.findViewById(R.id.rr_main_card_item);
        }
    }

    private TableRow.LayoutParams getCardLayoutParams() {
        if (cardLayoutParams == null) {
            // The helper result is divided by 1.2 and truncated, so a result of 300 gives a card
            // width of 250.
            int cardWidth = (int)(AppUtils.getWidthRatio120((Activity) context, 4)/1.2);
            cardLayoutParams = new TableRow.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dimension in pixels is divided by the screen density; 20 px at density 2.0 gives
            // a margin of 10.
            int margin = (int)(context.getResources().getDimension(R.dimen.margin_10_and_5) / context.getResources().getDisplayMetrics().density);
            cardLayoutParams.setMargins(margin, margin, margin, margin);
        }
        return cardLayoutParams;
    }

    /**
     * The click lambdas capture position at bind time, so later taps use that index even if the
     * list has shifted.
     */
    public void bindItem(ChannelViewHolder holder, int position) {
        holder.channelName.setText(((ChannelDto) this.channels.get(position)).getChannelName());
        loadImage(holder.profileImage, ((ChannelDto) this.channels.get(position)).getProfileUrl());
        holder.profileImage.setOnClickListener(view -> performCardClick(holder, view));
        holder.profileImageContainer.setOnClickListener(view -> onPhotoClick(holder, position, view));
        holder.cardLayout.setLayoutParams(getCardLayoutParams());
    }

    private void loadImage(ImageView imageView, String url) {
        // The load callback's success flag is passed to a no-op, so a failed load leaves the view
        // as the helper left it.
        AppUtils.loadChannelImage(context, url, imageView, true, false, isSuccessful -> ignoreResult(isSuccessful));
    }

    private static void ignoreResult(boolean isSuccessful) {
        // The outcome of the image load is not used
    }

    private void onPhotoClick(ChannelViewHolder holder, int position, View view) {
        // Without a connection the tap does nothing; the true flag is passed through to the
        // helper.
        if (AppUtils.isNetworkConnected(context, true)) {
            AppUtils.squeeze(view, state -> onPressState(holder, position, state));
        }
    }

    // State 1 disables the photo; state 2 opens the channel, loading the user data first if needed
    private void onPressState(ChannelViewHolder holder, int position, int state) {
        // Disabling the container during the press stops repeated taps from starting more opens.
        if (state == 1) {
            holder.profileImageContainer.setEnabled(false);
        } else if (state == 2) {
            if (GlobalApplication.userRegistered) {
                holder.profileImageContainer.setEnabled(true);
                openChannel(position);
            } else {
                // The dialog stays up until finishOpenChannel dismisses it after the registration
                // callback.
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.loading_data));
                progressDialog.show();

                ChannelFirestoreHelper.ensureUserRegistered(false, isChannelRegistered -> {
                    onDataLoaded(holder, position, progressDialog, isChannelRegistered);
                });
            }
        }
    }

    /**
     * The callback may arrive off the main thread, so the UI work is posted to the activity's UI
     * thread. The channel opens whatever isChannelRegistered holds.
     */
    private void onDataLoaded(ChannelViewHolder holder, int position, ProgressDialog progressDialog, boolean isChannelRegistered) {
        ((Activity) context).runOnUiThread(() -> finishOpenChannel(holder, position, progressDialog));
    }

    private void finishOpenChannel(ChannelViewHolder holder, int position, ProgressDialog progressDialog) {
        // Re-enables the container that state 1 disabled, then opens the channel before closing
        // the dialog.
        holder.profileImageContainer.setEnabled(true);
        openChannel(position);
        progressDialog.dismiss();
    }

    /**
     * Routing photo taps through the container gives both views the same network check and press
     * handling.
     */
    private static void performCardClick(ChannelViewHolder holder, View view) {
        holder.profileImageContainer.performClick();
    }
}
