package com.fennotro.banking.aeps.pay2new.data;

import com.fennotro.banking.aeps.iservu.data.IservuAEPSService;

/**
 * AEPS operation codes of the Pay2New screens: the same codes as IservuAEPSService.
 */
public class AEPSService extends IservuAEPSService {
}
