// Billing stand-in for the replacement server: the payment service is not here, so every payment id
// counts as unpaid. Only test code adds ids to paidIds.
package com.prinotix.server;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Billing {

    public final Set<String> paidIds = Collections.synchronizedSet(new HashSet<String>());

    public boolean isPaid(String paymentId) {
        return paidIds.contains(paymentId);
    }
}
