/*
 * Binds a list of connection requests to rows of a RecyclerView, showing each row's position,
 * server id, location and a status icon. onCreateViewHolder inflates the row layout,
 * onBindViewHolder fills it from the request at that position, and a tap on the row hands that
 * position to the listener. The list and listener are kept exactly as passed to the constructor.
 */
package com.cynovia.app.Custom.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.app.Custom.Interface.OnItemSelectListener;
import com.cynovia.app.Custom.Model.AdminConnectionRequest;
import com.cynovia.app.R;

import java.util.ArrayList;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AdminConnectionRequest> adminConnectionRequests;
    private OnItemSelectListener onItemSelectListener;

    public ServerListAdapter(Context context, ArrayList<AdminConnectionRequest> adminConnectionRequests, OnItemSelectListener onItemSelectListener) {
        this.context = context;
        this.adminConnectionRequests = adminConnectionRequests;
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_server_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list size, so the list must not be null.
        return adminConnectionRequests.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The shown index is one-based: position 0 displays "#1".
        holder.txtIndex.setText("#" + (position + 1));
        holder.txtServerId.setText("#" + adminConnectionRequests.get(position).getServer().getServerId());
        holder.txtDomain.setText(adminConnectionRequests.get(position).getServer().getCountry() + " - " + adminConnectionRequests.get(position).getServer().getCityName());

        // Any status other than FAILED or CONNECTED, including an unknown string, keeps the opened
        // icon; a null status would throw in the string switch.
        int drawable = R.drawable.dso_sh_status_opened;
        switch (adminConnectionRequests.get(position).getStatus()) {
            case "FAILED":
                drawable = R.drawable.dso_sh_status_failed;
                break;
            case "CONNECTED":
                drawable = R.drawable.dso_sh_status_connected;
                break;
        }
        holder.imgStatus.setImageResource(drawable);

        // The listener receives the position captured at bind time, not a value re-read when the
        // row is tapped.
        holder.lnlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, taps have no effect.
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnlContainer;
        TextView txtIndex, txtServerId, txtDomain;
        ImageView imgStatus;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every later bind.
            lnlContainer = itemView.findViewById(R.id.lnlContainer);
            txtIndex = itemView.findViewById(R.id.txtIndex);
            txtServerId = itemView.findViewById(R.id.txtServerId);
            txtDomain = itemView.findViewById(R.id.txtDomain);
            imgStatus = itemView.findViewById(R.id.imgStatus);
        }
    }
}
