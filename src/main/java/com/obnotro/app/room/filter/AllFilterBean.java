package com.obnotro.app.room.filter;

import java.io.Serializable;
import java.util.List;

public class AllFilterBean implements Serializable {

}
