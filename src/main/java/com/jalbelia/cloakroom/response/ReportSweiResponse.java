/*
 * ReportSwei response adding nothing to BaseResponse but its own serial id.
 */
package com.jalbelia.cloakroom.response;

public class ReportSweiResponse extends BaseResponse{
    private static final long serialVersionUID = 2621849487764179032L;

}
