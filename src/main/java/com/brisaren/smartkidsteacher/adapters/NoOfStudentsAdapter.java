/*
 * Supplies a RecyclerView with exactly two rows of no_of_students_list_row, each a button labelled
 * from its position; it holds no data of its own.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.brisaren.smartkidsteacher.R;

public class NoOfStudentsAdapter extends RecyclerView.Adapter<NoOfStudentsAdapter.MyViewHolder> {


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.no_of_students_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
            // Labels come from the zero-based position, giving Students 0 and Students 1.
            holder.studentButton.setText("Students "+position);

    }

    @Override
    public int getItemCount() {
        return 2	;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private Button studentButton;



        /**
         * Looks up the button once per row, so binding only needs to set its text.
         */
        private MyViewHolder(View view) {
            super(view);

            studentButton=(Button) view.findViewById(R.id.studentButton);

        }

    }
}
