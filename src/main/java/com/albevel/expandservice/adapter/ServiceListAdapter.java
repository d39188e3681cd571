/*
 * Binds service requests to rows showing document number, contact details, open date, status and
 * priority. Each row's status label is tinted by its status value. Rows report taps through the
 * listener. The list can be supplied at construction or started empty and filled later through
 * refreshData, which replaces its contents in place and redraws every row.
 */
package com.albevel.expandservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.model.ServiceRequest;
import com.albevel.expandservice.utility.OnServiceListClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.MyViewHolder> {

    private List<ServiceRequest> serviceRequestList;
    private Context context;

    public OnServiceListClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvServiceNo, tvSerialNo, tvCustomerName, tvContactPerson,tvPhoneNo,tvOpenDate,tvInterStatus,tvInterPriority,tvContactPhoneValue;

        public MyViewHolder(View view) {
            super(view);
            tvServiceNo = view.findViewById(R.id.tvServiceNo);
            tvSerialNo = view.findViewById(R.id.tvSerialNo);
            tvCustomerName = view.findViewById(R.id.tvCustomerName);
            tvContactPerson = view.findViewById(R.id.tvContactPerson);
            tvPhoneNo=view.findViewById(R.id.tvPhoneNo);
            tvOpenDate=view.findViewById(R.id.tvOpenDate);
            tvInterStatus=view.findViewById(R.id.tvInterStatus);
            tvInterPriority=view.findViewById(R.id.tvInterPriority);
            tvContactPhoneValue=view.findViewById(R.id.tv_contact_phone_value);

        }

        /**
         * The listener comes in as a parameter rather than being read from the adapter field.
         * onBindViewHolder passes the field, so both are the same object.
         */
        public void bind(final ServiceRequest serviceRequest, final OnServiceListClickListener listener){
            tvServiceNo.setText(serviceRequest.getDocNum());
            tvSerialNo.setText(serviceRequest.getInterNum());
            tvCustomerName.setText(serviceRequest.getContactname());
            tvContactPerson.setText(serviceRequest.getContactPersonName());
            tvPhoneNo.setText(serviceRequest.getContactPersonPhone());
            tvOpenDate.setText(serviceRequest.getSRDate());
            tvInterStatus.setText(serviceRequest.getInterStatusID());
            tvInterPriority.setText(serviceRequest.getInterPriority());
            tvContactPhoneValue.setText(serviceRequest.getSiteNumber());
            // The status is lower-cased only for matching and shown unchanged above. For example
            // "Open" and "OPEN" both get the green background. Any status other than open, closed
            // or in progress falls to the orange default.
            switch (serviceRequest.getInterStatusID().toLowerCase()) {
                case "open":
                    tvInterStatus.setBackground(context.getDrawable(R.drawable.customfillbackground_green));
                    break;
                case "closed":
                    tvInterStatus.setBackground(context.getDrawable(R.drawable.customfillbackground_red));
                    break;
                case "in progress":

                    tvInterStatus.setBackground(context.getDrawable(R.drawable.customfillbackground_gray));
                    break;
                default:
                    tvInterStatus.setBackground(context.getDrawable(R.drawable.customfillbackground_orange));
                    break;

            }

            // Re-set on each bind, so a recycled row reports the request it now displays.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(serviceRequest);
                }
            });
        }
    }


    public ServiceListAdapter(Context context, List<ServiceRequest> serviceRequestList, OnServiceListClickListener listener) {
        this.serviceRequestList = serviceRequestList;
        this.listener = listener;
        this.context=context;
    }

    /**
     * Starts with an empty mutable ArrayList, so getItemCount returns 0 until refreshData fills
     * it.
     */
    public ServiceListAdapter(Context context, OnServiceListClickListener listener) {
        this.serviceRequestList = new ArrayList<>();
        this.listener = listener;
        this.context=context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_service, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(serviceRequestList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return serviceRequestList.size();
    }


    /**
     * Clears and refills the same list object rather than swapping it. notifyDataSetChanged then
     * rebinds every row, since no finer change is reported.
     */
    public void refreshData(List<ServiceRequest> serviceRequests){
        serviceRequestList.clear();
        serviceRequestList.addAll(serviceRequests);
        notifyDataSetChanged();
    }

}
