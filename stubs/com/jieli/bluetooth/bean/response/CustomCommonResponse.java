// Stand-in for the JieLi RCSP SDK (not served): base of the product-defined replies.
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

public class CustomCommonResponse extends CommonResponse {
    public CustomCommonResponse() {
    }
}
