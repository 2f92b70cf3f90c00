/*
 * Response with no fields of its own; everything comes from BaseResponse.
 */
package com.jalbelia.cloakroom.response;

public class ClothLogResponse extends BaseResponse{
	private static final long serialVersionUID = 4624532409477414643L;
}
