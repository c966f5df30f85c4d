/*
 * Response whose data holds an access key pair, a security token with expiration text, endpoint,
 * bucket and folder names, and a request id.
 */
package com.android.project.pro.bean.user;

import com.android.project.pro.bean.BaseBean;

public class OSSTokenBean extends BaseBean {

 public TokenBean data;

    public static  class TokenBean{

     public String accessKeyId;
     public String accessKeySecret;
     public String expiration;
     public String securityToken;
     public String aliyun_endpoint;
     public String folder_name;
        public String   aliyun_bucketname;
     public String requestId;
    }
}
