/*
 * Shows the name of each TeacherTrainingVideos entry in a content_list_item row, inflating a new
 * row for every position.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisaren.pojo.TeacherTrainingVideos;
import com.brisaren.smartkidsteacher.R;

import java.util.List;

public class TeacherTrainingVideoAdapter extends BaseAdapter {
	Context context;
	List<TeacherTrainingVideos> teacherTrainingVideos;
	
	
	public TeacherTrainingVideoAdapter(Context context, List<TeacherTrainingVideos> teacherTrainingVideos){
		
		this.context = context;
		this.teacherTrainingVideos = teacherTrainingVideos;
		
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
		return teacherTrainingVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return teacherTrainingVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids change when entries move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.content_list_item, parent, false);
		TextView desc=(TextView)v.findViewById(R.id.contentDesc);
		// Entries are not null-checked, so each must be non-null here.
		desc.setText(teacherTrainingVideos.get(position).getVideoName());
		return v;
	}
}
