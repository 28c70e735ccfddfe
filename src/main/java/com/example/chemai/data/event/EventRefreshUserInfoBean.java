package com.example.chemai.data.event;

public class EventRefreshUserInfoBean {
}
