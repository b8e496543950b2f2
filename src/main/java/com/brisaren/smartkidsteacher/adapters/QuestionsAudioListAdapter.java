/*
 * Always reports a single row and inflates questions_audio_list_item for it, without binding any
 * question or script text into the view.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brisaren.pojo.Questions;
import com.brisaren.smartkidsteacher.R;

public class QuestionsAudioListAdapter extends BaseAdapter {
	private Context context;
	private Typeface comicTypeface;
	private int size=0;
	private Questions questions;
	private String contentType;
	private String[] listItems;

	public QuestionsAudioListAdapter(Context context, Questions questions,String[] scriptList, String contentType){
		this.context=context;
		this.contentType=contentType;
		this.questions=questions;
		comicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+"comic.TTF");
		listItems=scriptList;
	}

	@Override
	public String getItem(int position) {
		// Indexes the script array directly, so the array must be non-null and hold at least
		// position + 1 entries.
		return listItems[position];
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, taken from the question.
		return questions.getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.questions_audio_list_item, parent, false);
	}
	@Override
	public int getCount() {
		return 1;
	}

}
