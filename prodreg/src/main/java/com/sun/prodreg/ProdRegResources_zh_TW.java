/*
 * Holds Prodreg's user-facing text for the zh_TW locale as a ListResourceBundle. A static table of
 * key/value pairs is handed to the base class through getContents, and the base class turns it
 * into a lookup map the first time any key is requested. Callers normally reach this class through
 * ResourceBundle.getBundle with a zh_TW locale and then read single entries by key, for example
 * getString("OK"). Some values are templates with numbered slots and inline emphasis tags, which
 * the code that displays them has to fill in and render.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only by its name: the base name plus the _zh_TW suffix
 * must match the requested locale, so renaming the class or moving its package stops it from being
 * picked. A key that is absent here is looked up in the parent bundles that getBundle chains
 * behind it. If no bundle in that chain has the key, getString throws MissingResourceException.
 * Every entry is a String, so getString and getObject return the same value here. getStringArray
 * would fail with a ClassCastException on any of these keys.
 */
public class ProdRegResources_zh_TW extends ListResourceBundle {
    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle calls this when it
     * first needs a lookup and caches the pairs in its own map, so later changes to the array are
     * not seen by that bundle instance. Because the cache is filled only once, adding or changing
     * entries means editing the table below, not this method.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    static final Object[][] contents = {
        {"AboutTitleLabel",          "Solaris \u7522\u54c1\u8a3b\u518a"},
        {"SystemRegistry",		 	 "\u7cfb\u7d71\u8a3b\u518a"},
        {"ProgramOutput",			 "\u5f9e\u7a0b\u5f0f\u8f38\u51fa"},
        {"NoJavaSupport",		 	 "Prodreg \u9700\u8981 Java 1.1.3 \u6216\u66f4\u65b0\u7684\u7248\u672c\u624d\u80fd\u57f7\u884c"},
        {"NoUninstaller",            "{0} \u5fc5\u9808\u4ee5\u624b\u52d5\u65b9\u5f0f\u89e3\u9664\u5b89\u88dd\u3002\u9078\u53d6 "+
        							 "<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4f86\u57f7\u884c<bold>\u4e92\u52d5\u5f0f\u89e3\u9664\u5b89\u88dd\u7a0b\u5f0f</bold>\u3002"+
        							 "\u9078\u53d6<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5\u8fd4\u56de Prodreg\u3002"},
       	{"UnrecognizedArg",           "\u7121\u6cd5\u8b58\u5225\u7684\u5f15\u6578"},
       	{"JarError",                 "\u8f09\u5165 .jar \u6a94\u6848\u767c\u751f\u932f\u8aa4"},
       	{"InitError",                "\u521d\u59cb\u5316\u7522\u54c1\u8a3b\u518a\u767c\u751f\u932f\u8aa4"},
       	{"ProcessError",             "\u57f7\u884c\u8655\u7406\u767c\u751f\u932f\u8aa4"},
       	{"UninstallDependency",      "\u8b66\u544a\uff1a\u60a8\u5c07\u8981\u89e3\u9664\u5b89\u88dd {0}\u3002 \u4f46\u662f\uff0c\u5b83\u662f {1} \u6240\u9700\u8981\u7684\u3002\u60a8"+
       								 "\u78ba\u5b9a\u8981\u7e7c\u7e8c\u9032\u884c\u55ce\uff1f(\u89e3\u9664\u5b89\u88dd\u53ef\u80fd\u6703\u5931\u6557)"},
       	{"Uninstall",                "\u89e3\u9664\u5b89\u88dd"},
       	{"UninstallFailedTitle",     "\u89e3\u9664\u5b89\u88dd\u5931\u6557..."},
       	{"UninstallFailed",          "\u89e3\u9664\u5b89\u88dd {0} \u5931\u6557\uff0c\u6240\u4f7f\u7528\u7684\u662f\u7d50\u675f\u78bc {1}\u3002"+
       								 "\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4f86\u57f7\u884c<bold>\u4e92\u52d5\u5f0f\u89e3\u9664"+
       								 "\u5b89\u88dd\u7a0b\u5f0f</bold>\u3002\u9078\u53d6<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5\u8fd4\u56de Prodreg"},
       	{"UninstallFailedNoInt",     "\u89e3\u9664\u5b89\u88dd {0} \u5931\u6557\uff0c\u6240\u4f7f\u7528\u7684\u662f\u7d50\u675f\u78bc {1}\u3002"+
       								 "\u4f46\u662f\uff0c\u4e92\u52d5\u5f0f\u89e3\u9664\u5b89\u88dd\u7a0b\u5f0f\u7531\u65bc\u76f8\u4f9d\u6027\u7684\u8981\u6c42"+
       								 "\u800c\u7121\u6cd5\u57f7\u884c\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg"},
       	{"UninstallSuccessTitle",    "\u89e3\u9664\u5b89\u88dd\u5b8c\u6210..."},
       	{"UninstallSuccess",         "\u89e3\u9664\u5b89\u88dd {0} \u5b8c\u6210\uff0c\u6240\u4f7f\u7528\u7684\u662f\u7d50\u675f\u78bc {1}\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg \u4e26\u91cd\u65b0\u8f09\u5165\u8a3b\u518a\u3002"},
       	{"InstallFailedTitle",       "\u5b89\u88dd\u5931\u6557..."},
       	{"InstallFailed",            "\u8b66\u544a\uff1a\u5b89\u88dd\u5931\u6557\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg\u3002"},
       	{"InstallSuccessTitle",      "\u5b89\u88dd\u5b8c\u6210..."},
       	{"InstallSuccess",           "\u5b89\u88dd\u5b8c\u6210\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg \u4e26\u5237\u65b0\u8a3b\u518a\u3002"},
       	{"IntUninstallTitle",        "\u4e92\u52d5\u5f0f\u89e3\u9664\u5b89\u88dd..."},
       	{"UninstallConfirm",         "\u4ee5\u4e0b\u7684\u9806\u5e8f\u6703\u9010\u6b65\u89e3\u9664\u5b89\u88dd {0} \uff0c "+
       								 "\u8b93\u60a8\u4ee5\u624b\u52d5\u65b9\u5f0f\u79fb\u9664\u8edf\u9ad4\u3002\u60a8\u78ba\u5b9a\u8981\u7e7c\u7e8c\u9032\u884c\u55ce\uff1f"},
       	{"UninstallCancel",          "\u89e3\u9664\u5b89\u88dd {0} \u7531\u65bc\u4f7f\u7528\u8005\u7684\u8981\u6c42\u800c\u53d6\u6d88\u3002"},
       	{"PkgrmConfirm",             "<bold>\u60a8\u5c07\u79fb\u9664\u4ee5\u4e0b\u7684\u5957\u88dd\u8edf\u9ad4\ufe55{0}\u3002</bold>\u60a8\u78ba\u5b9a\u8981\u9019\u6a23\u505a\u55ce\uff1f"},
       	{"PkgrmFailed",              "<italics>pkgrm</italics> \u5931\u6557\u3002"},
       	{"PkgrmSuccess",             "<italics>pkgrm</italics> \u5b8c\u6210"},
       	{"PkgrmCancel",              "<italics>pkgrm</italics> \u7531\u65bc\u4f7f\u7528\u8005\u7684\u8981\u6c42\u800c\u53d6\u6d88\u3002"},
       	{"NoPackages",               "\u7565\u904e\u5957\u88dd\u8edf\u9ad4\u79fb\u9664\u3002\u6c92\u6709\u5957\u88dd\u8edf\u9ad4 ({0})  \u5b89\u88dd\u5728\u7cfb\u7d71\u4e0a\u3002"},
       	{"SkipUnregister",           "\u53d6\u6d88\u8a3b\u518a {0} \u7531\u65bc\u76f8\u4f9d\u6027\u7684\u8981\u6c42\u800c\u7565\u904e\u3002"},
       	{"UnregisterConfirm",        "\u9019\u500b\u6b65\u9a5f\u53ef\u4ee5\u8b93\u60a8\u79fb\u9664 \u4e0d\u518d\u5b89\u88dd\u6709\u4efb\u4f55\u5143\u4ef6\u4e4b\u7522\u54c1\u7684\u8a3b\u518a\u767b\u9304\u3002<bold>\uff08\u5982\u679c\u67d0\u9805\u767b\u9304\u9084\u662f\u6709\u8edf\u9ad4\u5b58\u5728\uff0c\u4f46\u662f\u60a8\u5df2\u79fb\u9664\u4e86\u8a72\u9805\u767b\u9304\u7684\u8edf\u9ad4\uff0c\u60a8\u5c31\u7121\u6cd5\u518d\u4f7f\u7528\u8a3b\u518a\u4f86\u5b58\u53d6\u3002\uff09\u60a8\u78ba\u5b9a\u8981"+
       							 	 "\u9019\u6a23\u505a\u55ce\uff1f</bold>"},
       	{"UnregisterCancel",         "\u53d6\u6d88\u8a3b\u518a\u7531\u65bc\u4f7f\u7528\u8005\u7684\u8981\u6c42\u800c\u53d6\u6d88\u3002"},
       	{"UnregisterFailed",         "\u53d6\u6d88\u8a3b\u518a\u5931\u6557\u3002\u60a8\u4e0d\u53ef\u4ee5\u4fee\u6539\u7cfb\u7d71\u7684\u8a3b\u518a\u3002"},
       	{"UnregisterSuccess",        "\u53d6\u6d88\u8a3b\u518a\u5b8c\u6210\u3002"},
       	{"EnterRootPassword",        "\u8acb\u8f38\u5165\u7cfb\u7d71\u7684\u8d85\u7d1a\u4f7f\u7528\u8005\u5bc6\u78bc\ufe55"},
       	{"NewInstallTitle",		  	 "\u9078\u53d6\u5b89\u88dd\u7a0b\u5f0f..."},
       	{"AboutTitle",               "\u95dc\u65bc Solaris \u7522\u54c1\u8a3b\u518a"},
       	{"DefaultCopyright",         "Copyright 2000 Sun Microsystems, Inc. \n\u7248\u6b0a\u6240\u6709\u3002"},
       	{"WarnNoSwing",              "\u4ea4\u63db\u652f\u63f4\u627e\u4e0d\u5230\u6216\u4e0d\u4f9b\u4f7f\u7528\u3002\u9810\u8a2d\u662f AWT\u3002"},
       	{"NoDisplay",                "Prodreg \u7121\u6cd5\u5728\u9019\u500b\u986f\u793a\u5668\u4e0a\u555f\u52d5\n"+
       		             			 "\u60a8\u5fc5\u9808\u8b93 Prodreg \u5b58\u53d6\u8a72\u986f\u793a\u5668\u3002 \n\u5617\u8a66\u5728"+
       		             			 "\u53e6\u5916\u4e00\u500b\u8996\u7a97\u9375\u5165 \"xhost +\" \u3002"},
        {"WindowTitle",              "Solaris \u7522\u54c1\u8a3b\u518a"},
        {"OK",                       "\u78ba\u5b9a"},
        {"More",                 	 "\u66f4\u591a"},
        {"Less",                     "\u8f03\u5c11"},
        {"Cancel",                   "\u53d6\u6d88"},
        {"Skip",                     "\u7565\u904e\u9019\u500b\u6b65\u9a5f"},
        {"Exit",                     "\u7d50\u675f"},
        {"Quit",                     "\u9000\u51fa"},
        {"Query",                    "ProdReg \u67e5\u8a62"},
    	{"Query",                 	 "ProdReg \u67e5\u8a62"},
        {"NotAvail",                 "\u932f\u8aa4\uff1a\u7cfb\u7d71\u8a3b\u518a\u4e0d\u4f9b\u4f7f\u7528"},
        {"UnregisterProblem",        "\u932f\u8aa4\uff1a{0} \u7121\u6cd5\u53d6\u6d88\u8a3b\u518a\uff1a"+
        							 " \u5b58\u53d6\u8a3b\u518a\u767c\u751f\u554f\u984c\uff08\u6309\u4e00\u4e0b<bold>\u300c\u66f4\u591a\u300d</bold>\u4ee5\u7372\u53d6\u66f4\u591a\u8cc7\u8a0a\uff09"+
        							 "\u3002\u53d6\u6d88\u8a3b\u518a\u5c07\u6703\u7565\u904e\u3002"},
        {"Title",			     	 "\u6a19\u984c"},
		{"Version",                  "\u7248\u672c"},
		{"Location",                 "\u4f4d\u7f6e"},
		{"Vendor",			         "\u4f9b\u61c9\u5546"},
        {"InstalledSoftware",        "\u5df2\u8a3b\u518a\u7684\u8edf\u9ad4\ufe55"},
        {"MoreInfo",                 "\u66f4\u591a\u8cc7\u8a0a"},
        {"MoreLogInfo",              "... \u82e5\u9700\u66f4\u591a\u8cc7\u8a0a\uff0c\u8acb\u53c3\u95b1\u65e5\u8a8c\uff1a{0}"},
        {"Summary",                  "\u6458\u8981"},
        {"NewInstall",               "\u65b0\u5b89\u88dd"},
        {"About",                    "\u95dc\u65bc..."},
        {"Query",                    "ProdReg \u554f\u984c"},
        {"UniqueName",               "\u552f\u4e00\u540d\u7a31"},
        {"SupportedLangs",           "\u652f\u63f4\u7684\u8a9e\u8a00"},
        {"Product",                  "\u7522\u54c1"},
        {"Feature",                  "\u529f\u80fd"},
        {"Component",                "\u5143\u4ef6"},
        {"Unknown",                  "\u672a\u77e5"},
        {"CompType",                 "\u5143\u4ef6\u985e\u578b"},
        {"Uninstaller",              "\u89e3\u9664\u5b89\u88dd\u7a0b\u5f0f\u4f4d\u7f6e"},
        {"Required",                 "\u5fc5\u8981\u7684\u5143\u4ef6\ufe55"},
        {"MissingReq",               "\u907a\u5931\u8981\u6c42\ufe55"},
        {"MissingDep",               "\u907a\u5931\u76f8\u4f9d\u6027\ufe55"},
        {"Dependent",             	 "\u76f8\u4f9d\u7684\u5143\u4ef6\ufe55"},
        {"CompatVersions",           "\u76f8\u5bb9\u7684\u7248\u672c"},
        {"Message",                  "\u8a0a\u606f"},
        {"Warning",                  "\u8b66\u544a"},
        {"Error",                    "\u932f\u8aa4"},
        {"NoDisplayName",            "*\u672a\u547d\u540d*"},
        {"CurrentSize",              "\u76ee\u524d\u7684\u5927\u5c0f"},
        {"InstalledOn",              "\u5b89\u88dd\u65bc"},
        {"InstalledFrom",            "\u5b89\u88dd\u81ea"},
        {"SizeAtInstall",            "\u5b89\u88dd\u6642\u5927\u5c0f"},
        {"PleaseWait",               "\u8f09\u5165\u8a3b\u518a\u4e2d\uff0c\u8acb\u7a0d\u5019..."},
        {"SystemPleaseWait",         "\u8f09\u5165 Solaris \u5143\u4ef6\u4e2d\uff0c\u8acb\u7a0d\u5019..."},
        {"NoSystem",                 "Solaris \u7cfb\u7d71\u7121\u6cd5\u5b58\u53d6"},
        {"SystemSoftware",           "Solaris \u7cfb\u7d71\u8edf\u9ad4"},
        {"UnclassifiedSoftware",     "\u672a\u5340\u5206\u985e\u5225\u7684\u8edf\u9ad4"},
        {"NoUnclassifiedSoftware",   "\u672a\u5340\u5206\u985e\u5225\u7684\u8edf\u9ad4\uff08\u627e\u4e0d\u5230\uff09"},
        {"Usage",                    "\u4f7f\u7528"},
        {"NeedConversion",           "\u60a8\u6709\u820a\u7248\u7684 ProdReg \u8a3b\u518a\u4f4d\u65bc {0}\u3002"+
        							 "\u8acb\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4f86\u5617\u8a66\u5c07\u5b83\u8f49\u63db\u6210\u65b0\u7684\u683c\u5f0f\u3002"+
        							 "\u9078\u53d6<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5\u7565\u904e\u8f49\u63db\uff08\u60a8\u5c07\u7121\u6cd5"+
        							 "\u5728\u820a\u7684\u8a3b\u518a\u4e2d\u5b58\u53d6\u8cc7\u6599\uff09\u3002"},
        {"NeedConversionInfo",       "Prodreg \u7248\u672c 2.1 \u4f7f\u7528\u7684\u8a3b\u518a\u683c\u5f0f\u548c Prodreg 3.0 \u7684\u4e0d\u4e00"+
        							 "\u6a23\u3002\n  \u5c07\u820a\u7684\u8a3b\u518a\u8f49\u63db\u6210\u65b0\u7684\u683c\u5f0f\u53ef\u4ee5\u78ba\u4fdd\n"+
        							 "\u4e0d\u5931\u53bb\u4efb\u4f55\u7cfb\u7d71\u8cc7\u6599\u3002"},
        {"NeedConversionTitle",      "\u9700\u8981\u7684\u8a3b\u518a\u8f49\u63db..."},
        {"ConversionCancelled",      "\u60a8\u5df2\u7d93\u9078\u64c7\u4e0d\u8981\u5c07\u820a\u7684\u8a3b\u518a\u8f49\u63db\u6210\u65b0\u7684\u683c\u5f0f"+
        							 "\u3002\u60a8\u5c07\u5931\u53bb\u820a\u7684\u8a3b\u518a\u5167\u5bb9\u7684\u5b58\u53d6\u6b0a\u3002\u8acb\u9078\u53d6"+
        							 "<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de ProdReg"},
        {"ConversionSuccess",        "Prodreg \u8f49\u63db\u6210\u529f\uff01"},
        {"NoConversionFileAccess",   "<bold>\u8f49\u63db\u5931\u6557</bold>\ufe55\u7121\u6cd5\u5b58\u53d6 {0}\u3002  \u9078\u53d6<bold>\u300c\u78ba"+
        							 "\u5b9a\u300d</bold>\u4f86\u5617\u8a66\u57f7\u884c prodreg \u8f49\u63db\u516c\u7528\u7a0b\u5f0f\uff08"+
        							 "\u60a8\u5c07\u9700\u8981\u8d85\u7d1a\u4f7f\u7528\u8005\u5bc6\u78bc\uff09\u3002\u9078\u53d6<bold>\u300c\u53d6"+
        							 "\u6d88\u300d</bold>\u4ee5\u8fd4\u56de Prodreg"},
        {"NoConversionFileFound",    "<bold>\u8f49\u63db\u5931\u6557</bold>\ufe55\u627e\u4e0d\u5230 {0}\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a"+
    								 "\u300d</bold>\u4f86\u5617\u8a66\u57f7\u884c prodreg \u8f49\u63db\u516c\u7528\u7a0b\u5f0f\uff08\u60a8\u5c07\u9700"+
    								 "\u8981\u8d85\u7d1a\u4f7f\u7528\u8005\u5bc6\u78bc\uff09\u3002\u9078\u53d6<bold>\u300c\u53d6\u6d88\u300d</bold>"+
    								 "\u4ee5\u8fd4\u56de Prodreg"},
        {"NoConversionRegAccess",    "<bold>\u8f49\u63db\u5931\u6557</bold>\ufe55\u60a8\u6c92\u6709\u8a31\u53ef\u6b0a\u53ef\u4ee5\u4fee"+
        							 "\u6539\u300c\u7cfb\u7d71\u8a3b\u518a\u300d\u3002\u8acb\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4f86\u5617"+
        							 "\u8a66\u57f7\u884c prodreg \u8f49\u63db\u516c\u7528\u7a0b\u5f0f\uff08\u60a8\u5c07\u9700\u8981\u8d85\u7d1a"+
        							 "\u4f7f\u7528\u8005\u5bc6\u78bc\uff09\u3002\u8acb\u9078\u53d6<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5"+
        							 "\u8fd4\u56de Prodreg"},
    	{"ConversionWait",           "\u8f49\u63db\u820a\u8a3b\u518a\u4e2d..."},
    	{"ConversionImpossibleTitle", "\u4e0d\u53ef\u80fd\u8f49\u63db..."},
        {"NoConversionBadReg",       "<bold>\u8f49\u63db\u5931\u6557</bold>\uff1a{0} \u4f3c\u4e4e\u5305\u542b\u932f\u8aa4"+
      								 "\u8cc7\u6599\uff0c\u6240\u4ee5\u7121\u6cd5\u88ab\u8f49\u63db\u3002\u60a8\u5fc5\u9808\u7528\u6709\u6548"+
    	                             "\u7684\u8a3b\u518a\u6a94\u6848\u4f86\u53d6\u4ee3\u5b83\uff0c\u6216\u5c07\u5b83\u91cd\u65b0\u547d\u540d\u3002"+
      								 "\u820a\u8a3b\u518a\u7684\u5167\u5bb9\u5c07\u88ab\u5ffd\u7565\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a"+
      								 "\u300d</bold>\u4ee5\u8fd4\u56de Prodreg\uff0c\u6216\u9078\u53d6<bold>\u300c\u7d50\u675f\u300d"+
      								 "</bold>\u4f86\u7d50\u675f Prodreg\u3002"},
        {"NoConversionTmpDir",       "<bold>\u8f49\u63db\u5931\u6557</bold>\ufe55\u7121\u6cd5\u5efa\u7acb\u66ab\u6642\u4f4d\u7f6e"+
								     "\u4f86\u8f49\u63db {0}\u3002\u8acb\u9a30\u51fa\u78c1\u789f\u7a7a\u9593\uff0c\u7136\u5f8c\u518d\u8a66\u4e00"+
								     "\u6b21\u3002\u820a\u8a3b\u518a\u7684\u5167\u5bb9\u5c07\u88ab\u5ffd\u7565\u3002\u9078\u53d6"+
								     "<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg\uff0c\u6216\u9078\u53d6<bold>\u300c"+
								     "\u7d50\u675f\u300d</bold>\u4f86\u7d50\u675f Prodreg\u3002"},
        {"NoConversionNoUnzip",      "<bold>\u8f49\u63db\u5931\u6557</bold>\ufe55\u627e\u4e0d\u5230 /usr/bin/unzip\uff0c\u7121\u6cd5\u8f49"+
								     "\u63db {0}\u3002\u8acb\u5b89\u88dd /usr/bin/unzip\uff0c\u4e26\u518d\u8a66\u4e00\u6b21\u3002\u820a"+
								     "\u8a3b\u518a\u7684\u5167\u5bb9\u5c07\u88ab\u5ffd\u7565\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d"+
								     "</bold>\u4ee5\u8fd4\u56de Prodreg\uff0c\u6216\u9078\u53d6<bold>\u300c\u7d50\u675f\u300d"+
								     "</bold>\u4f86\u7d50\u675f Prodreg\u3002"},
        {"ManualConversionFailed",   "<bold>\u8f49\u63db\u5931\u6557</bold>\ufe55Prodreg \u8f49\u63db\u516c"+
        							 "\u7528\u7a0b\u5f0f\u7121\u6cd5\u8f49\u63db <bold>{0}</bold>\u3002\u60a8\u9700"+
        							 "\u8981\u4ee5\u624b\u52d5\u65b9\u5f0f\u8f49\u63db\u8a3b\u518a\u4e4b\u5f8c\uff0c\u8cc7"+
        							 "\u6599\u624d\u80fd\u88ab\u5b58\u53d6\u3002\u8acb\u9078\u53d6<bold>\u300c\u7d50\u675f\u300d"+
        							 "</bold>\u4f86\u7d50\u675f Prodreg\u3002\u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>"+
        							 "\u4f86\u7d50\u675f Prodreg"},
        {"NoConversionUnknown",      "<bold>\u8f49\u63db\u5931\u6557</bold>\u3002 "+
        							 " \u9078\u53d6<bold>\u300c\u78ba\u5b9a\u300d</bold>\u4f86\u5617\u8a66\u57f7\u884c"+
        							 " prodreg \u8f49\u63db\u516c\u7528\u7a0b\u5f0f\uff08\u60a8\u5c07\u9700\u8981\u8d85"+
        							 "\u7d1a\u4f7f\u7528\u8005\u5bc6\u78bc\uff09\u3002\u9078\u53d6<bold>\u300c\u53d6\u6d88"+
        							 "\u300d</bold>\u4f86\u8fd4\u56de Prodreg\u3002"}
    };
}
