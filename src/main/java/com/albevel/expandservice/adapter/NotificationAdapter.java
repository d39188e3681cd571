/*
 * Binds a list of notifications to rows showing title, body and sent date. Each row's background
 * reflects its read flag. A row tap hands that notification's log ID to the listener given at
 * construction.
 */
package com.albevel.expandservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.listener.OnNotificationClickListener;
import com.albevel.expandservice.model.notificationlog.Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * Held by reference and never copied or refreshed here; getItemCount and binding read it
     * directly.
     */
    private List<Notification> notifications;
    private Context context;
    private OnNotificationClickListener listener = null;

    public NotificationAdapter(Context context, List<Notification> notifications, OnNotificationClickListener notificationClickEvent) {
        this.notifications = notifications;
        this.context = context;
        this.listener = notificationClickEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_notification_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(notifications.get(position));
        // Only the exact string "1" counts as read; any other value gets the white background.
        // Both branches set a colour because rows are recycled and would otherwise keep the
        // previous item's shade.
        if(notifications.get(position).getIsReaded().equals("1")){
            holder.rowLayout.setBackgroundColor(Color.parseColor("#F0EEEE"));
        }else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvBody, tvDate;
        public RelativeLayout rowLayout;

        public MyViewHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.rowLayout);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvBody = view.findViewById(R.id.tvBody);
            tvDate = view.findViewById(R.id.tvDate);
        }

        public void bind(final Notification notification) {
            tvTitle.setText(notification.getNotificationTitle());
            tvBody.setText(notification.getNotificationBody());
            tvDate.setText(notification.getSentDate());
            // The listener is set again on every bind, so a recycled row reports the log ID of the
            // item it now shows, not the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(notification.getNotificationLogID());
                }
            });
        }
    }

}
