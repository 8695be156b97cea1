package com.dranedor.cg.app.circle.bean;

/** Where a new comment goes: the post position, and for a reply the comment it answers. */
public class CommentConfig {
    public int circlePosition;
    public int commentPosition;
    public Type commentType;

    public enum Type {
        PUBLIC, REPLY
    }
}
