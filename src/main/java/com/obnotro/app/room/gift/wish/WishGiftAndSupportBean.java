package com.obnotro.app.room.gift.wish;

import java.io.Serializable;
import java.util.List;

public class WishGiftAndSupportBean implements Serializable {

}
