/*
 * Callback that receives the TeacherTrainingVideos item a user clicked.
 */
package com.brisaren.smartkidsteacher.adapters;

import com.brisaren.pojo.TeacherTrainingVideos;

public interface OnItemClickListener {
    void onItemClick(TeacherTrainingVideos item);
}
