package com.jalbelia.cloakroom.response;

/**
 * No fields of its own; relies only on what BaseResponse provides.
 */
public class UpdateULogResponse extends BaseResponse{
    private static final long serialVersionUID = 4624532409477414643L;

}
