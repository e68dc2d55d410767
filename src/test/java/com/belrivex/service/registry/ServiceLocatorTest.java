/*
 * Checks that ServiceLocator resolves an interface to its implementation class and hands back that
 * same instance on a second lookup.
 */
package com.belrivex.service.registry;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrivex.service.app.IAppInfoService;
import com.belrivex.tami.api.IAppInfoServiceImpl;

import org.junit.Test;

public class ServiceLocatorTest {

    @Test
    public void createsTheServiceItsInterfaceNamesAndKeepsIt() {
        IAppInfoService service = ServiceLocator.getService(IAppInfoService.class);
        assertTrue(service instanceof IAppInfoServiceImpl);
        // assertSame compares references, so an equal but new instance fails.
        assertSame(service, ServiceLocator.getService(IAppInfoService.class));
    }
}
