/*
 * Wraps a list of bins in one object; Lombok generates chained accessors.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.info;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HubBinDto2 {

    /**
     * 库位列表.
     */
    List<HubBinDto> hubBinDtoList;

}
