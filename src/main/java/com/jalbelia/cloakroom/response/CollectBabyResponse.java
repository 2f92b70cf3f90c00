/*
 * Response with no fields of its own; everything comes from BaseResponse.
 */
package com.jalbelia.cloakroom.response;

public class CollectBabyResponse extends BaseResponse {
    private static final long serialVersionUID = 5483509317251648686L;
}
