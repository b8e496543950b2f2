/*
 * Shared string keys and codes used across the app for bundles, shared preferences, JSON fields
 * and content categories. It also holds the numeric type codes that CommonUtilities.getJSType
 * returns, and the default dot radius for calendar markers. All members are compile-time
 * constants, so callers compare against these values rather than repeating literals.
 */
package com.brisaren.common;

public class Constants {
    public static final String SHARED_PREF_NAME = "assignment_shared_pref";
    public static final String QUESTIONS = "questions";
    public static final String RESULT = "result";
    public static final String NEW_PASSWORD = "newPassword";
    public static final String OTP = "OTP";
    /**
     * The success code is the two-character string "00", so checks against it must compare
     * strings, not numbers.
     */
    public static final String SUCCESS = "00";
    public static final String USER_ID = "userId";
    public static final String MOCK_TEST = "mock_test";
    public static final String PRACTICE = "practice";
    public static final String TEST = "test";
    public static final String MARKER_OBJ = "marker_obj";
    public static final String TYPE_WAR_ROOM = "war_room";

    public static final String SUBJECT_MATHS = "Maths";
    public static final String SUBJECT_SCIENCE = "Science";
    public static final String SUBJECT_SOCIAL = "Social";

    public static final String TOKEN = "token";
    public static final String FULLNAME = "fullName";
    public static final String EMAIL = "email";
    public static final String SCHOOLNAME = "schoolName";
    public static final String GENDER = "gender";
    public static final String TEST_TYPE = "test_type";
    public static final String MOBILE = "mobile";
    public static final String IS_FROM_PUSH_NOTIFICATION = "IS_FROM_PUSH_NOTIFICATION";

    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_BOOK = "book";
    public static final String CONTENT_TYPE_PHOTO = "photo";
    public static final String CONTENT_TYPE_ACTIVITY = "activity";
    public static final String CONTENT_TYPE_AUDIO = "audio";

    public static final String CONTENT_TYPE = "content_type";
    public static final String USER_TYPE = "userType";
    public static final String USER_PROFILE = "user_profile";
    public static final String CLASS = "class";
    public static final String CLASSNAME = "className";
    public static final float DEFAULT_DOT_RADIUS = 5;
    public static final String SUBJECTS = "subjects";
    public static final String URL = "url";
    public static final String KEY_ASSIGNMENT_LIST = "AssignmentList";
    public static final String KEY_WAR_ROOM_ID = "warRoomId";
    /**
     * This key has the same value as RESULT, so both refer to the same "result" entry wherever
     * they are used.
     */
    public static final String KEY_PRACTICE_REQ_OBJ = "result";
    public static final String KEY_DURATION = "duration";
    /**
     * These codes are what getJSType returns; -1 there means neither kind, so -1 must not be
     * reused here.
     */
    public static final int TYPE_JSON_OBJECT = 1;
    public static final int TYPE_JSON_ARRAY = 2;

}
