/*
 * Serializable bean for one value entry. Lombok generates its accessors, and the setters return
 * void because chained accessors are not enabled here.
 */
package com.zentarel.it.wespocket.net.rsp.warehouse.basic;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class JobNotifyItemValueDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long itemId;

    private String name;

    private String remarks;
}
