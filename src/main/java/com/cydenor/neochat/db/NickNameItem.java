/*
 * Plain holder for one nicknames row passed to insertNickName2.
 */
package com.cydenor.neochat.db;

public class NickNameItem {
    public String USER_FRIENDS_MANAGE_ID;
    public String USER_FRIENDS_NICK_NAME_2;
}
