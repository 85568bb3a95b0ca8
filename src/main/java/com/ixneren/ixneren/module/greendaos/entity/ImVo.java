/*
 * Plain record that ImVoDao maps to one im_vo row keyed by userId.
 */
package com.ixneren.ixneren.module.greendaos.entity;

/**
 * 本地保存的会话设置
 */
public class ImVo {
    public String userId;
    public boolean placedTop;
    public boolean saveBook;
    public boolean blackList;
    public int type;
}
