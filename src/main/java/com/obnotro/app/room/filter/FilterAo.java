package com.obnotro.app.room.filter;

import com.belrivex.tami.common.user.BaseAo;

import java.io.Serializable;
import java.util.List;

public class FilterAo extends BaseAo {

}
