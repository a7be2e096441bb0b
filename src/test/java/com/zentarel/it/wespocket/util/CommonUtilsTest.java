/*
 * Tests how CommonUtils picks a customer's configuration for a branch flow. For flow configs, the
 * supplier's own entry beats the branch's general one. A decode config must match both branch and
 * packaging and have no consignee. Packaging configs are searched among the supplier's own when it
 * has any. Each test builds its configs inline, so the tests share no state.
 */
package com.zentarel.it.wespocket.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CargoPackagingConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.CustomerFlowConfigDto;
import com.zentarel.it.wespocket.net.rsp.warehouse.manager.DecodeUserConfigDto;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules that choose a customer's configuration for a job. */
public class CommonUtilsTest {

    /**
     * A null supplierId and consigneeId leave a config tied to neither, like entry id 1 below.
     */
    private static CustomerFlowConfigDto flow(long id, Long supplierId, Long consigneeId, long branchFlow) {
        return new CustomerFlowConfigDto().setId(id).setSupplierId(supplierId).setConsigneeId(consigneeId).setBranchFlow(branchFlow);
    }

    @Test
    public void theFlowConfigOfTheSupplierWinsOverTheGeneralOneOfItsBranch() {
        List<CustomerFlowConfigDto> configs = Arrays.asList(flow(1, null, null, 1001), flow(2, 77L, null, 1001),
                flow(3, 77L, null, 1003), flow(4, null, 55L, 1001));
        // For supplier 77 on branch 1001, ids 1 and 2 both fit, and the supplier's id 2 wins. Id 3
        // is out because its branch is 1003.
        assertEquals(2L, (long) CommonUtils.parseCustomerFlowConfig(new ArrayList<>(configs), 77L, null, 1001L).getId());
        // Without a supplier, id 1 is chosen and id 4, which is tied to consignee 55, is passed
        // over.
        assertEquals(1L, (long) CommonUtils.parseCustomerFlowConfig(new ArrayList<>(configs), null, null, 1001L).getId());
        // no config of that branch: an empty config, whose missing main flow the screens report as "no flow"
        assertNull(CommonUtils.parseCustomerFlowConfig(new ArrayList<>(configs), null, null, 3001L).getMainFlow());
    }

    @Test
    public void aDecodeConfigMustNameTheBranchAndThePackageTypeAndHaveNoConsignee() {
        DecodeUserConfigDto pallet = new DecodeUserConfigDto().setId(1L).setBranchFlowIdList(new Long[]{1003L})
                .setPackagingIds(new String[]{"1310820106577776641"});
        DecodeUserConfigDto carton = new DecodeUserConfigDto().setId(2L).setBranchFlowIdList(new Long[]{1003L})
                .setPackagingIds(new String[]{"1310820191747313665"});
        // This has the same branch and packaging as carton, but its consignee 9 rules it out.
        DecodeUserConfigDto consignees = new DecodeUserConfigDto().setId(3L).setConsigneeId(9L)
                .setBranchFlowIdList(new Long[]{1003L}).setPackagingIds(new String[]{"1310820191747313665"});
        List<DecodeUserConfigDto> configs = Arrays.asList(pallet, carton, consignees);
        // The numeric packaging id equals carton's id text, so pallet fails on packaging.
        assertEquals(carton, CommonUtils.parseDecodeUserConfig(1003L, configs, 1310820191747313665L));
        assertNull(CommonUtils.parseDecodeUserConfig(1001L, configs, 1310820191747313665L));
    }

    @Test
    public void theSuppliersPackagingConfigsAreSearchedAloneWhenThereAreAny() {
        CargoPackagingConfigDto general = new CargoPackagingConfigDto().setId(1L).setBranchFlowIdList(new Long[]{1003L});
        CargoPackagingConfigDto suppliers = new CargoPackagingConfigDto().setId(2L).setSupplierId(77L)
                .setBranchFlowIdList(new Long[]{1001L});
        List<CargoPackagingConfigDto> configs = Arrays.asList(general, suppliers);
        assertEquals(suppliers, CommonUtils.parseCargoPackagingConfig(1001L, configs, 77L));
        // Supplier 77 has a config of its own, so only that one is searched. Its branch 1001
        // misses, and general is never reached.
        assertNull(CommonUtils.parseCargoPackagingConfig(1003L, configs, 77L));
        // Supplier 78 has none of its own, so the search falls back to general, whose branch 1003
        // matches.
        assertEquals(general, CommonUtils.parseCargoPackagingConfig(1003L, configs, 78L));
        assertNull(CommonUtils.parseCargoPackagingConfig(1003L, Collections.emptyList(), 78L));
    }
}
