package com.neusoft.syyb.auth.dto;

/** Answer of the card-bind request (IBind); nothing reads its content. */
public class BindRspDTO {
}
