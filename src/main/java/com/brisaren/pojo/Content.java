package com.brisaren.pojo;

/**
 * A piece of learning content; TeachersGridListAdapter only holds the type.
 */
public class Content {
}
