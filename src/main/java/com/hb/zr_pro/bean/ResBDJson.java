package com.hb.zr_pro.bean;

// 卡片搜索应答，调用方不读取任何字段
public class ResBDJson {
}
