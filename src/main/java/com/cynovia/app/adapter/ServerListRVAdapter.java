/*
 * Binds each Server of the list it was given to an item_server_drawer row showing the country name
 * and the flag, and turns a tap on a row into clickedItem(position) on the listener. The list is
 * kept by reference, so the row count follows its current size.
 */
package com.cynovia.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.app.R;
import com.cynovia.app.interfaces.NavItemClickListener;
import com.cynovia.app.model.Server;

import java.util.ArrayList;

/**
 * The drawer's server list. The context is the activity, which hears the taps.
 */
public class ServerListRVAdapter extends RecyclerView.Adapter<ServerListRVAdapter.MyViewHolder> {

    private ArrayList<Server> serverLists;
    private Context context;
    private NavItemClickListener listener;

    public ServerListRVAdapter(ArrayList<Server> serverLists, Context context) {
        this.serverLists = serverLists;
        this.context = context;
        // The cast throws ClassCastException at construction when the context does not implement
        // NavItemClickListener.
        this.listener = (NavItemClickListener) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_server_drawer, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.countryTv.setText(serverLists.get(position).getCountry());
        // flagUrl is parsed as a URI, such as an android.resource one built by Utils.getImgURL,
        // and loaded straight into the ImageView.
        holder.iconImg.setImageURI(Uri.parse(serverLists.get(position).getFlagUrl()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound position, which is the index into the list, so the listener can
                // look the server up in that same list.
                listener.clickedItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serverLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView countryTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.iconImg);
            countryTv = itemView.findViewById(R.id.countryTv);
        }
    }
}
