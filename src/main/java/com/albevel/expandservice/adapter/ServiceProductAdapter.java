/*
 * Lists a service request's products as rows that expand one at a time. Collapsed rows show only
 * the product name. The expanded row also shows batch number, problem and subproblem with their
 * labels. Tapping a row stores its position in mExpandedPosition and redraws the whole list, so
 * opening one row closes any other.
 */
package com.albevel.expandservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.model.ServiceRequestProducts;

import java.util.List;

public class ServiceProductAdapter  extends RecyclerView.Adapter<ServiceProductAdapter.MyViewHolder> {
    private List<ServiceRequestProducts> serviceRequestProducts;
    /**
     * Position of the single expanded row, or -1 when none is expanded. At most one row is open
     * because only one position is stored.
     */
    private int mExpandedPosition=-1;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_prodname;
        public TextView tv_batchnum,tv_batch;
        public TextView tv_problem;
        public TextView tv_prob;
        public TextView tv_subproblem;
        public TextView tv_subprob;

        public MyViewHolder(View view) {
            super(view);
            tv_prodname = view.findViewById(R.id.tv_prodname);
            tv_batchnum = view.findViewById(R.id.tv_batchnum);
            tv_problem = view.findViewById(R.id.tv_problem);
            tv_subproblem = view.findViewById(R.id.tv_subproblem);
            tv_batch=view.findViewById(R.id.tv_batch);
            tv_prob=view.findViewById(R.id.tv_prob);
            tv_subprob=view.findViewById(R.id.tv_subprob);
        }
        /**
         * Fills all four value views every time, even when they are hidden. Expanding then only
         * toggles visibility and needs no new data.
         */
        public void bind(final ServiceRequestProducts product){
            tv_prodname.setText(product.getProdName());
            tv_batchnum.setText(product.getItemBatchNum());
            tv_problem.setText(product.getProbName());
            tv_subproblem.setText(product.getSubProbName());
        }

    }

    @Override
    public ServiceProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_prod_list, parent, false);

        return new ServiceProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ServiceProductAdapter.MyViewHolder holder, final int position) {
        holder.bind(serviceRequestProducts.get(position));
        // Visibility is set in both directions for all six detail views because recycled rows may
        // still show another row's expanded state.
        final boolean isExpanded=position==mExpandedPosition;
        holder.tv_batchnum.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.tv_problem.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.tv_subproblem.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.tv_batch.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.tv_prob.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        holder.tv_subprob.setVisibility(isExpanded?View.VISIBLE:View.GONE);
        // The activated state follows the expansion, so a drawable on the row can style expanded
        // rows differently.
        holder.itemView.setActivated(isExpanded);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and isExpanded are captured at bind. For example, tapping row 2 with
                // nothing expanded sets 2, and tapping it again sets -1. All rows are rebound, so
                // a row expanded before folds up.
                mExpandedPosition=isExpanded? -1:position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceRequestProducts.size();
    }


    public ServiceProductAdapter(Context context, List<ServiceRequestProducts> serviceRequestProducts) {
        this.serviceRequestProducts = serviceRequestProducts;
        this.context=context;
    }



}
