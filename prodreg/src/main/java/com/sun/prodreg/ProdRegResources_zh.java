/*
 * Supplies the Chinese-locale user interface text for the prodreg program as a Java resource
 * bundle, in which a fixed table maps string keys to message strings written as Unicode escapes.
 * ResourceBundle.getBundle picks this class by its _zh suffix when asked for the
 * com.sun.prodreg.ProdRegResources base name under a Chinese locale, and then reads the table
 * through getContents. Callers then look up a message with getString or getObject and a key such
 * as "Uninstall". A key absent here falls through to the parent bundles that getBundle chains
 * behind this one. The messages cover dialogs for install, uninstall, unregister and registry
 * conversion, plus menu, button and field labels.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so getContents is the only method it must provide. The base class
 * supplies handleGetObject and getKeys by building a key-to-value map from that array the first
 * time any key is requested, and it builds that map under its own synchronization, so this class
 * needs no locking. The class is public and has the implicit public no-argument constructor, which
 * lets ResourceBundle.getBundle instantiate it reflectively by name.
 */
public class ProdRegResources_zh extends ListResourceBundle {
/**
 * Returns the same static array on every call rather than a fresh copy, so every caller shares one
 * table. ListResourceBundle walks the array once, casting element 0 of each row to the String key
 * and taking element 1 as the value. A row whose key is not a String fails with a
 * ClassCastException, and a row with a null key or value fails with a NullPointerException, both
 * at that first lookup. An instance whose map is already built does not see later writes into the
 * array.
 */
public Object[][] getContents() {
	return contents;
}
static final Object[][] contents = {

/* General messages */
	{	"AboutTitleLabel",			"Solaris \u4ea7\u54c1\u6ce8\u518c"	},
        {	"SystemRegistry",		"\u7cfb\u7edf\u6ce8\u518c"},
	{	"ProgramOutput",			"\u4ece\u7a0b\u5e8f\u8f93\u51fa"	},
	/* Java version checks/warnings */
	{	"NoJavaSupport",			"Prodreg \u9700\u8981 Java 1.1.3 \u6216\u66f4\u65b0\u7684\u7248\u672c\u624d\u80fd\u8fd0\u884c"		},
	/* Warnings in non-interactive mode */
	{	"NoUninstaller",
      		"{0} \u5fc5\u987b\u4ee5\u624b\u52a8\u65b9\u5f0f\u5378\u88c5\u3002\u9009\u62e9 "+
		"<bold>\u300c\u786e\u5b9a\u300d</bold>\u6765\u8fd0\u884c<bold>\u4e92\u52a8\u5f0f\u5378" +
		"\u88c5\u7a0b\u5e8f</bold>\u3002\u9009\u62e9<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5" +
      		"\u8fd4\u56de Prodreg\u3002"	},
	{	"UnrecognizedArg",			"\u4e0d\u80fd\u6807\u8bc6\u7684\u53c2\u6570"	},
	{	"JarError",				"\u88c5\u5165 .jar \u6587\u4ef6\u53d1\u751f\u9519\u8bef"		},
	{	"InitError",				"\u521d\u59cb\u5316\u4ea7\u54c1\u6ce8\u518c\u53d1\u751f\u9519\u8bef"	},
	{	"ProcessError",				"\u8fd0\u884c\u5904\u7406\u53d1\u751f\u9519\u8bef"	},
	/* Uninstall feedback for non-interactive mode */
	{	"UninstallDependency",
      		"\u8b66\u544a\uff1a\u60a8\u5c06\u8981\u5378\u88c5 {0}\u3002 \u4f46\u662f\uff0c\u5b83\u662f " +
      		"{1} \u6240\u9700\u8981\u7684\u3002\u60a8\u786e\u5b9a\u8981\u7ee7\u7eed\u8fdb\u884c\u5417\uff1f(" +
      		"\u5378\u88c5\u53ef\u80fd\u4f1a\u5931\u8d25)"	},
	{	"Uninstall",				"\u5378\u88c5"	},
	{	"UninstallFailedTitle",			"\u5378\u88c5\u5931\u8d25..."	},
	{	"UninstallFailed",
      		"\u5378\u88c5 {0} \u5931\u8d25\uff0c\u6240\u4f7f\u7528\u7684\u662f\u7ed3\u675f\u7801 {1}\u3002" +
      		"\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u6765\u8fd0\u884c<bold>\u4e92\u52a8\u5f0f" +
      		"\u5378\u88c5\u7a0b\u5e8f</bold>\u3002\u9009\u62e9<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5" +
		"\u8fd4\u56de Prodreg"	},
	{	"UninstallFailedNoInt",
      		"\u5378\u88c5 {0} \u5931\u8d25\uff0c\u6240\u4f7f\u7528\u7684\u662f\u7ed3\u675f\u7801 {1}\u3002" +
      		"\u4f46\u662f\uff0c\u4e92\u52a8\u5f0f\u5378\u88c5\u7a0b\u5e8f\u7531\u4e8e\u4f9d\u8d56\u6027\u7684" +
      		"\u8981\u6c42\u800c\u4e0d\u80fd\u8fd0\u884c\u3002\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>" +
      		"\u4ee5\u8fd4\u56de Prodreg"	},
	{	"UninstallSuccessTitle",		"\u5378\u88c5\u5b8c\u6210..."	},
	{	"UninstallSuccess",
      		"\u5378\u88c5 {0} \u5b8c\u6210\uff0c\u6240\u4f7f\u7528\u7684\u662f\u7ed3\u675f\u7801 {1}\u3002" +
      		"\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg \u5e76\u91cd\u65b0" +
      		"\u88c5\u5165\u6ce8\u518c\u3002"	},
	/* Install feedback */
	{	"InstallFailedTitle",			"\u5b89\u88c5\u5931\u8d25..."	},
	{	"InstallFailed",
      		"\u8b66\u544a\uff1a\u5b89\u88c5\u5931\u8d25\u3002"+
		"\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>" +
      		"\u4ee5\u8fd4\u56de Prodreg\u3002"	},
	{	"InstallSuccessTitle",			"\u5b89\u88c5\u5b8c\u6210..."	},
     	{	"InstallSuccess",
      		"\u5b89\u88c5\u5b8c\u6210\u3002\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u4ee5\u8fd4" +
      		"\u56de Prodreg \u5e76\u5237\u65b0\u6ce8\u518c\u3002"	},
	/* Uninstallation confirm/cancel messages and errors */
	{	"IntUninstallTitle",			"\u4e92\u52a8\u5f0f\u5378\u88c5..."	},
	{	"UninstallConfirm",
      		"\u4ee5\u4e0b\u7684\u987a\u5e8f\u4f1a\u9010\u6b65\u5378\u88c5 {0} \uff0c " +
      		"\u8ba9\u60a8\u4ee5\u624b\u52a8\u65b9\u5f0f\u5220\u9664\u8f6f\u4ef6\u3002\u60a8\u786e" +
      		"\u5b9a\u8981\u7ee7\u7eed\u8fdb\u884c\u5417\uff1f"	},
	{	"UninstallCancel",
      		"\u5378\u88c5 {0} \u7531\u4e8e\u7528\u6237\u7684\u8981\u6c42\u800c\u53d6\u6d88\u3002"	},
	{	"PkgrmConfirm",
      		"<bold>\u60a8\u5c06\u5220\u9664\u4ee5\u4e0b\u7684\u5957\u88c5\u8f6f\u4ef6\uff1a{0}\u3002</bold>" +
      		"\u60a8\u786e\u5b9a\u8981\u8fd9\u6837\u505a\u5417\uff1f"	},
	{	"PkgrmFailed",				"<italics>pkgrm</italics> \u5931\u8d25\u3002"	},
	{	"PkgrmSuccess",				"<italics>pkgrm</italics> \u5b8c\u6210"	},
	{	"PkgrmCancel",
      		"<italics>pkgrm</italics> \u7531\u4e8e\u7528\u6237\u7684\u8981\u6c42\u800c\u53d6\u6d88\u3002"	},
	{	"NoPackages",
      		"\u7565\u8fc7\u5957\u88c5\u8f6f\u4ef6\u5220\u9664\u3002\u6ca1\u6709\u5957\u88c5\u8f6f\u4ef6" +
		" ({0})  \u5b89\u88c5\u5728\u7cfb\u7edf\u4e0a\u3002"	},
	{	"SkipUnregister",			"\u53d6\u6d88\u6ce8\u518c {0} \u7531\u4e8e\u4f9d\u8d56\u6027\u7684\u8981\u6c42\u800c\u7565\u8fc7\u3002"  },
	{	"UnregisterConfirm",
      		"\u8fd9\u4e2a\u6b65\u9aa4\u53ef\u4ee5\u8ba9\u60a8\u5220\u9664 \u4e0d\u518d\u5b89\u88c5\u6709\u4efb\u4f55\u5143" +
      		"\u4ef6\u4e4b\u4ea7\u54c1\u7684\u6ce8\u518c\u767b\u5f55\u3002<bold>\uff08\u5982\u679c\u67d0\u9879" +
      		"\u767b\u5f55\u8fd8\u662f\u6709\u8f6f\u4ef6\u5b58\u5728\uff0c\u4f46\u662f\u60a8\u5df2\u5220\u9664" +
      		"\u4e86\u8be5\u9879\u767b\u5f55\u7684\u8f6f\u4ef6\uff0c\u60a8\u5c31\u4e0d\u80fd\u518d\u4f7f\u7528" +
      		"\u6ce8\u518c\u6765\u8bbf\u95ee\u3002\uff09\u60a8\u786e\u5b9a\u8981\u8fd9\u6837\u505a\u5417\uff1f</bold>"     },
	{	"UnregisterCancel",
      		"\u53d6\u6d88\u6ce8\u518c\u7531\u4e8e\u7528\u6237\u7684\u8981\u6c42\u800c\u53d6\u6d88\u3002"       },
	{	"UnregisterFailed",
      		"\u53d6\u6d88\u6ce8\u518c\u5931\u8d25\u3002\u60a8\u4e0d\u53ef\u4ee5\u4fee\u6539\u7cfb\u7edf\u7684" +
		"\u6ce8\u518c\u3002"       	},
	{	"UnregisterSuccess",
      		"\u53d6\u6d88\u6ce8\u518c\u5b8c\u6210\u3002"    },
	/* Root password dialog */
	{	"EnterRootPassword", "\u8bf7\u8f93\u5165\u7cfb\u7edf\u7684\u8d85\u7ea7\u7528\u6237\u53e3\u4ee4\uff1a"},


	/* Setup Dialog */
	{	"NewInstallTitle", "\u9009\u62e9\u5b89\u88c5\u7a0b\u5e8f..."},

	/* AboutPanel */
	{	"AboutTitle",			"\u5173\u4e8e Solaris \u4ea7\u54c1\u6ce8\u518c"			},
	{	"DefaultCopyright",
      		"Copyright 2000 Sun Microsystems, Inc. \n" +
		"\u7248\u6743\u6240\u6709\u3002"	},

	/* Startup errors */
	{	"WarnNoSwing",
		"\u4ea4\u6362\u652f\u6301\u627e\u4e0d\u5230" +
		"\u6216\u4e0d\u4f9b\u4f7f\u7528\u3002\u7f3a\u7701\u662f AWT\u3002"				   		},
	{	"NoDisplay",
		"Prodreg \u4e0d\u80fd\u5728\u8fd9\u4e2a\u663e\u793a\u5668\u4e0a\u5f15\u5bfc\n" +
		"\u60a8\u5fc5\u987b\u8ba9 Prodreg \u8bbf\u95ee\u8be5\u663e\u793a\u5668\u3002 \n" +
		"\u5c1d\u8bd5\u5728\u53e6\u5916\u4e00\u4e2a\u7a97\u53e3\u952e\u5165 \"xhost +\" \u3002" },

	/* Common menu items and buttons */
	{	"WindowTitle",					"Solaris \u4ea7\u54c1\u6ce8\u518c"		},
	{	"OK",						"\u786e\u5b9a"						},
	{	"More",						"\u66f4\u591a"						},
	{	"Less",						"\u8f83\u5c11"					},
	{	"Cancel",					"\u53d6\u6d88"					},
	{	"Skip",						"\u7565\u8fc7\u8fd9\u4e2a\u6b65\u9aa4"                 },
	{	"Exit",						"\u7ed3\u675f"					},
	{	"Quit",						"\u9000\u51fa"					},
	{	"Query",					"ProdReg \u67e5\u8be2"				},

	/* About Panel messages */
	{	"Query",					"ProdReg \u67e5\u8be2"			},

	/* Message boxes */
	{	"NotAvail",					"\u9519\u8bef\uff1a\u7cfb\u7edf\u6ce8\u518c\u4e0d\u4f9b\u4f7f\u7528"			},
	{	"UnregisterProblem",
		"\u9519\u8bef\uff1a{0} \u4e0d\u80fd\u53d6\u6d88\u6ce8\u518c\uff1a "+
      		"\u8bbf\u95ee\u6ce8\u518c\u53d1\u751f\u95ee\u9898\uff08\u5355\u51fb"+
      		"<bold>\u300c\u66f4\u591a\u300d</bold>\u4ee5\u83b7\u53d6\u66f4\u591a" +
		"\u4fe1\u606f\uff09\u3002\u53d6\u6d88\u6ce8\u518c\u5c06\u4f1a\u7565\u8fc7\u3002"	},

	/* Summary list (and other common items) */
	{	"Title",					"\u6807\u9898"				},
	{	"Version",					"\u7248\u672c"				},
	{	"Location",					"\u4f4d\u7f6e"				},
	{	"Vendor",					"\u4f9b\u5e94\u5546"				  	},
	{	"InstalledSoftware",				"\u5df2\u6ce8\u518c\u7684\u8f6f\u4ef6\uff1a"	},
	{	"MoreInfo",					"\u66f4\u591a\u4fe1\u606f"		},
	{	"MoreLogInfo",					"... \u82e5\u9700\u66f4\u591a\u4fe1\u606f\uff0c\u8bf7\u53c2\u9605\u65e5\u5fd7\uff1a{0}"			},
	{	"Summary",					"\u6458\u8981"					},

	/* Menu bar */
	{	"NewInstall",					"\u65b0\u5b89\u88c5"				},
	{	"About",					"\u5173\u4e8e..." 				},
	{	"Query",					"ProdReg \u95ee\u9898" 	},

	/* Product/Component data fields and status */
	{	"UniqueName",					"\u552f\u4e00\u540d\u79f0"				},
	{	"SupportedLangs",				"\u652f\u6301\u7684\u8bed\u8a00"				},
	{	"Product",					"\u4ea7\u54c1"				 		},
	{	"Feature",					"\u529f\u80fd"				 		},
	{	"Component",					"\u5143\u4ef6"				 		},
	{	"Unknown",					"\u672a\u77e5"				  		},
	{	"CompType",                     "\u5143\u4ef6\u7c7b\u578b"                     },
	{	"Uninstaller",                  "\u5378\u88c5\u7a0b\u5e8f\u4f4d\u7f6e"         },
	{	"Required",			        "\u5fc5\u8981\u7684\u5143\u4ef6\uff1a"                  },
	{	"MissingReq",					"\u9057\u5931\u8981\u6c42\uff1a"                      },
	{	"MissingDep",					"\u9057\u5931\u4f9d\u8d56\u6027\uff1a"                     },
	{	"Dependent",				"\u76f8\u4f9d\u7684\u5143\u4ef6\uff1a"                    },
	{	"CompatVersions",				"\u517c\u5bb9\u7684\u7248\u672c"                },
	{	"Message",					"\u6d88\u606f"                  },
	{	"Warning",					"\u8b66\u544a"                  },
	{	"Error",					"\u9519\u8bef"                    },
	{	"NoDisplayName",				"*\u672a\u547d\u540d*"                },
	{	"CurrentSize",					"\u5f53\u524d\u7684\u5c3a\u5bf8"                },
	{	"InstalledOn",					"\u5b89\u88c5\u4e8e"                       },
	{	"InstalledFrom",				"\u5b89\u88c5\u81ea"                  },
	{	"SizeAtInstall",				"\u5b89\u88c5\u65f6\u5c3a\u5bf8"                },
	{	"PleaseWait",					"\u88c5\u5165\u6ce8\u518c\u4e2d\uff0c\u8bf7\u7a0d\u5019..."		},
	{	"SystemPleaseWait",				"\u88c5\u5165 Solaris \u5143\u4ef6\u4e2d\uff0c\u8bf7\u7a0d\u5019..."		},
	{	"NoSystem",					"Solaris \u7cfb\u7edf\u4e0d\u80fd\u8bbf\u95ee"					},

	{	"SystemSoftware",				"Solaris \u7cfb\u7edf\u8f6f\u4ef6"				},
	{	"UnclassifiedSoftware",				"\u672a\u533a\u5206\u7c7b\u578b\u7684\u8f6f\u4ef6"						},
	{	"NoUnclassifiedSoftware",			"\u672a\u533a\u5206\u7c7b\u578b\u7684\u8f6f\u4ef6\uff08\u627e\u4e0d\u5230\uff09"							},
	/* Command sets */
	{	"Usage",					"\u4f7f\u7528"					},

	/* Conversion dialogs and related items */
	{	"NeedConversion",
      		"\u60a8\u6709\u65e7\u7248\u7684 ProdReg \u6ce8\u518c\u4f4d\u4e8e {0}\u3002\u8bf7" +
		"\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u6765\u5c1d\u8bd5\u5c06" +
		"\u5b83\u8f6c\u6362\u6210\u65b0\u7684\u683c\u5f0f\u3002\u9009\u62e9<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5" +
		"\u7565\u8fc7\u8f6c\u6362\uff08\u60a8\u5c06\u4e0d\u80fd\u5728\u65e7\u7684" +
		"\u6ce8\u518c\u4e2d\u8bbf\u95ee\u6570\u636e\uff09\u3002"	},
	{	"NeedConversionInfo",
		"Prodreg \u7248\u672c 2.1 \u4f7f\u7528\u7684\u6ce8\u518c\u683c\u5f0f\u548c Prodreg 3.0 " +
		"\u7684\u4e0d\u4e00\u6837\u3002\n" +
		"  \u5c06\u65e7\u7684\u6ce8\u518c\u8f6c\u6362\u6210\u65b0\u7684\u683c\u5f0f\u53ef\u4ee5" +
		"\u786e\u4fdd\n\u4e0d\u5931\u53bb\u4efb\u4f55\u7cfb\u7edf\u6570\u636e\u3002"	},
	{	"NeedConversionTitle",			"\u9700\u8981\u7684\u6ce8\u518c\u8f6c\u6362..."	},
	{	"ConversionCancelled",
      		"\u60a8\u5df2\u7ecf\u9009\u62e9\u4e0d\u8981\u5c06\u65e7\u7684\u6ce8\u518c" +
		"\u8f6c\u6362\u6210\u65b0\u7684\u683c\u5f0f\u3002\u60a8\u5c06\u5931\u53bb\u65e7" +
      		"\u7684\u6ce8\u518c\u5185\u5bb9\u7684\u8bbf\u95ee\u6743\u3002\u8bf7\u9009\u62e9" +
      		"<bold>\u300c\u786e\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de ProdReg"	},
      	{	"ConversionSuccess",		"Prodreg \u8f6c\u6362\u6210\u529f\uff01"	},
      	{	"NoConversionFileAccess",
      		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\uff1a\u4e0d\u80fd\u8bbf\u95ee {0}\u3002 " +
		" \u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u6765\u5c1d\u8bd5\u8fd0" +
		"\u884c prodreg \u8f6c\u6362\u516c\u5171\u7a0b\u5e8f\uff08\u60a8\u5c06" +
		"\u9700\u8981\u8d85\u7ea7\u7528\u6237\u53e3\u4ee4\uff09\u3002\u9009\u62e9" +
		"<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5\u8fd4\u56de Prodreg"	},
      	{	"NoConversionFileFound",
      		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\uff1a\u627e\u4e0d\u5230 {0}\u3002" +
		"\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u6765\u5c1d\u8bd5\u8fd0\u884c " +
      		"prodreg \u8f6c\u6362\u516c\u5171\u7a0b\u5e8f\uff08\u60a8\u5c06\u9700\u8981"+
		"\u8d85\u7ea7\u7528\u6237\u53e3\u4ee4\uff09\u3002\u9009\u62e9<bold>\u300c\u53d6" +
		"\u6d88\u300d</bold>\u4ee5\u8fd4\u56de Prodreg"	},
      	{	"NoConversionRegAccess",
      		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\uff1a\u60a8\u6ca1\u6709\u6743" +
		"\u9650\u53ef\u4ee5\u4fee\u6539\u300c\u7cfb\u7edf\u6ce8\u518c\u300d\u3002" +
		"\u8bf7\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u6765\u5c1d\u8bd5" +
      		"\u8fd0\u884c prodreg \u8f6c\u6362\u516c\u5171\u7a0b\u5e8f\uff08"+
		"\u60a8\u5c06\u9700\u8981\u8d85\u7ea7\u7528\u6237\u53e3\u4ee4\uff09\u3002"+
		"\u8bf7\u9009\u62e9<bold>\u300c\u53d6\u6d88\u300d</bold>\u4ee5\u8fd4\u56de " +
		"Prodreg"	},
      	{	"ConversionWait",		"\u8f6c\u6362\u65e7\u6ce8\u518c\u4e2d..."	},
	{	"ConversionImpossibleTitle",	        "\u4e0d\u53ef\u80fd\u8f6c\u6362..."	},
	{	"NoConversionBadReg",
      		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\uff1a{0} \u4f3c\u4e4e\u5305\u542b" +
      		"\u9519\u8bef\u6570\u636e\uff0c\u6240\u4ee5\u4e0d\u80fd\u88ab\u8f6c\u6362\u3002" +
		"\u60a8\u5fc5\u987b\u7528\u6709\u6548\u7684\u6ce8\u518c\u6587\u4ef6\u6765\u53d6" +
		"\u4ee3\u5b83\uff0c\u6216\u5c06\u5b83\u91cd\u65b0\u547d\u540d\u3002\u65e7\u6ce8" +
		"\u518c\u7684\u5185\u5bb9\u5c06\u88ab\u5ffd\u7565\u3002\u9009\u62e9<bold>\u300c"+
		"\u786e\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg\uff0c\u6216\u9009" +
		"\u62e9<bold>\u300c\u7ed3\u675f\u300d</bold>\u6765\u7ed3\u675f Prodreg\u3002" },
      	{	"NoConversionTmpDir",
      		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\uff1a\u4e0d\u80fd\u521b\u5efa" +
      		"\u6682\u65f6\u4f4d\u7f6e\u6765\u8f6c\u6362 {0}\u3002\u8bf7\u817e\u51fa" +
      		"\u78c1\u76d8\u7a7a\u95f4\uff0c\u7136\u5f8c\u518d\u8bd5\u4e00\u6b21\u3002" +
		"\u65e7\u6ce8\u518c\u7684\u5185\u5bb9\u5c06\u88ab\u5ffd\u7565\u3002\u9009" +
		"\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>\u4ee5\u8fd4\u56de Prodreg" +
		"\uff0c\u6216\u9009\u62e9<bold>\u300c\u7ed3\u675f\u300d</bold>\u6765\u7ed3" +
		"\u675f Prodreg\u3002"	},
	{	"NoConversionNoUnzip",
      		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\uff1a\u627e\u4e0d\u5230 /usr/bin/unzip" +
      		"\uff0c\u4e0d\u80fd\u8f6c\u6362 {0}\u3002\u8bf7\u5b89\u88c5 /usr/bin/unzip" +
		"\uff0c\u5e76\u518d\u8bd5\u4e00\u6b21\u3002\u65e7\u6ce8\u518c\u7684\u5185\u5bb9" +
		"\u5c06\u88ab\u5ffd\u7565\u3002\u9009\u62e9<bold>\u300c\u786e\u5b9a\u300d</bold>" +
		"\u4ee5\u8fd4\u56de Prodreg\uff0c\u6216\u9009\u62e9<bold>\u300c\u7ed3\u675f" +
		"\u300d</bold>\u6765\u7ed3\u675f Prodreg\u3002"	 },
	{	"ManualConversionFailed",
      		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\uff1aProdreg \u8f6c\u6362\u516c\u5171" +
		"\u7a0b\u5e8f\u4e0d\u80fd\u8f6c\u6362 <bold>{0}</bold>\u3002\u60a8\u9700\u8981" +
		"\u4ee5\u624b\u52a8\u65b9\u5f0f\u8f6c\u6362\u6ce8\u518c\u4e4b\u5f8c\uff0c\u6570" +
		"\u636e\u624d\u80fd\u88ab\u8bbf\u95ee\u3002\u8bf7\u9009\u62e9<bold>\u300c\u7ed3" +
		"\u675f\u300d</bold>\u6765\u7ed3\u675f Prodreg\u3002\u9009\u62e9<bold>\u300c" +
		"\u786e\u5b9a\u300d</bold>\u6765\u7ed3\u675f Prodreg" },
	{	"NoConversionUnknown",
		"<bold>\u8f6c\u6362\u5931\u8d25</bold>\u3002  \u9009\u62e9<bold>" +
		"\u300c\u786e\u5b9a\u300d</bold>\u6765\u5c1d\u8bd5\u8fd0\u884c prodreg " +
		"\u8f6c\u6362\u516c\u5171\u7a0b\u5e8f\uff08\u60a8\u5c06\u9700\u8981\u8d85" +
		"\u7ea7\u7528\u6237\u53e3\u4ee4\uff09\u3002\u9009\u62e9<bold>" +
		"\u300c\u53d6\u6d88\u300d</bold>\u6765\u8fd4\u56de Prodreg\u3002"	}
	};
}
