package com.albevel.expandservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.listener.OnVisitItemClickListener;
import com.albevel.expandservice.model.visitlog.VisitLog;

import java.util.List;

/**
 * Binds visit logs to rows showing visit date, purpose, and check-in and check-out times with
 * their location addresses. A row tap passes the whole VisitLog to the listener. The list is fixed
 * once constructed, with no refresh method; VisitLogsFragment builds a new adapter each time it
 * reloads.
 */
public class VisitLogAdapter extends RecyclerView.Adapter<VisitLogAdapter.MyViewHolder> {

    private List<VisitLog> visitLogs;
    private Context context;
    private OnVisitItemClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVisitDate, tvPurpose, tvInTime, tvOutTime, tvInTimeLocationAddress, tvOutTimeLocationAddress;

        public MyViewHolder(View view) {
            super(view);
            tvVisitDate = view.findViewById(R.id.tvVisitDate);
            tvInTime = view.findViewById(R.id.tvInTime);
            tvInTimeLocationAddress = view.findViewById(R.id.tvInTimeLocationAddress);
            tvOutTime = view.findViewById(R.id.tvOutTime);
            tvOutTimeLocationAddress = view.findViewById(R.id.tvOutTimeLocationAddress);
            tvPurpose = view.findViewById(R.id.tvPurpose);
        }

        /**
         * All six fields are set on every bind, so a recycled row never keeps text from an earlier
         * visit.
         */
        public void bind(final VisitLog visitLog) {
            tvVisitDate.setText(visitLog.getVisitDate());
            tvInTime.setText(visitLog.getInTime());
            tvInTimeLocationAddress.setText(visitLog.getInTimeLocationAddress());
            tvOutTime.setText(visitLog.getOutTime());
            tvOutTimeLocationAddress.setText(visitLog.getOutTimeLocationAddress());
            tvPurpose.setText(visitLog.getPurpose());

            // The listener receives the full VisitLog. VisitLogsFragment takes its ID from it to
            // open the details screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(visitLog);
                }
            });
        }
    }


    public VisitLogAdapter(Context context, List<VisitLog> visitLogs, OnVisitItemClickListener listener) {
        this.visitLogs = visitLogs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_visit_log, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.bind(visitLogs.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed in, so it only changes if that list itself
        // changes.
        return visitLogs.size();
    }

}
