package com.belrivex.tami.message.pojo;

import java.io.Serializable;

/**
 * Summary:房间模式改变
 */
public class ChangeRoomNum implements Serializable {
    /**

     roomId 房间id
     roomMode 房间模式

     房间模式:
     1：房间普通模式
     2：麦序模式
     3：抢沙发模式(抢麦序需要传开始时间)
     4：情侣模式
     1,2,3:麦序模式
     4:情侣模式

     roomStyle房间样式:
     1:经典模式
     2:喜洋洋
     3:生日模式
     5,6:情侣模式
     7.vip

     */
   public int roomId;
   /**
    * roomId here is an int while most other messages use a String. roomMode follows the values 1
    * to 4 in the doc above.
    */
   public int roomMode;
}
