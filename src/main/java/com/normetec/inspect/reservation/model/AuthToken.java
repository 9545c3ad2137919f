package com.normetec.inspect.reservation.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The mobile service's sign-in token, stored as JSON by SessionUtils.
 */
@Getter
@Setter
public class AuthToken {
    private String accessToken;
    private String tokenType;
}
