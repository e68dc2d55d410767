package io.rong.imlib.model;

/**
 * Stand-in for the Rong IM SDK's @-mention info; private chats here never carry one.
 */
public class MentionedInfo {
}
