/*
 * Callback interface notified when a topic has been updated.
 */
package com.brisaren.smartkidsteacher;

public interface TopicUpdateListener {
    void onTopicUpdate();
}
