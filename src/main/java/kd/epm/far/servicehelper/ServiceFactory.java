/*
 * Resolves a service name to the fully qualified class name registered for it in a static table,
 * then returns a singleton for that class through TypesContainer. The table is filled once, when
 * the class is loaded, and is only read afterwards. An unknown name is rejected with a
 * RuntimeException whose localized message includes the name.
 */
package kd.epm.far.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;

public class ServiceFactory {
  /**
   * Maps each public service name to the implementation class name that getService hands to
   * TypesContainer.
   */
  private static Map<String, String> serviceMap = new HashMap<>();
  static {
    serviceMap.put("FarModelPermUpgradeService",
        "kd.epm.far.business.common.upgrade.FarModelPermUpgradeService");
    serviceMap.put("FidmModelPermUpgradeService",
        "kd.epm.far.business.common.upgrade.FidmModelPermUpgradeService");
    serviceMap.put("FidmUpThematicAnalysisService",
        "kd.epm.far.business.common.upgrade.FidmUpThematicAnalysisService");
    serviceMap.put("FidmUpDatasetSrcService",
        "kd.epm.far.business.common.upgrade.FidmUpDatasetSrcService");
    serviceMap.put("EBMsService",
            "kd.epm.far.service.EBMsServiceImpl");
    serviceMap.put("BcmMsService",
        "kd.epm.far.service.BcmMsServiceImpl");

    serviceMap.put("FormulaMsService",
        "kd.epm.far.service.FormulaMsServiceImp");
    //单元测试升级服务类
    serviceMap.put("UnitTestUpgradeService", "kd.epm.far.unittest.common.upgrade.UnitTestUpgradeService");
  }

  /**
   * 功能描述: 按服务名查询对应的服务实现单例.
   *
   * <p >Params: [serviceName ]</p>
   * <p >Return: java.lang.Object </p>
   */
  public static Object getService(String serviceName){
    String className = serviceMap.get(serviceName);
    // A null here covers both an unregistered name and a null serviceName, since HashMap allows
    // looking up a null key.
    if (className == null)
    {
      throw new RuntimeException(String.format(ResManager.loadKDString("%s对应的服务实现未找到","ServiceFactoryImpl_0", "epm-far-mservice", new Object[0]), serviceName));
    }
    // Repeated lookups of one name pass the same class name, so they get the singleton that
    // TypesContainer keeps for that class.
    return TypesContainer.getOrRegisterSingletonInstance(className);
  }
}
