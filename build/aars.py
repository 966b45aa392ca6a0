#!/usr/bin/env python3
"""Maven puts no AAR on a class path: this unpacks the AARs that dependency:build-classpath listed,
puts their classes on the compile or test class path, runs aapt once to make R and target/resources.apk,
and writes the test_config.properties through which Robolectric finds the app."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
folder = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
library_test_classes = os.path.join(target, 'aar-test-classes')
generated = os.path.join(target, 'generated-sources', 'r')


def listed(name):
    text = open(os.path.join(folder, name)).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unzip_jars(aar_dir, into):
    jars = [os.path.join(aar_dir, 'classes.jar')] + glob.glob(os.path.join(aar_dir, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(into, [n for n in z.namelist() if not n.startswith('META-INF/')])


compile_aars = listed('compile.txt')
test_aars = [p for p in listed('test.txt') if p not in compile_aars]
stamp = os.path.join(folder, 'unpacked')
unpacked = open(stamp).read() if os.path.exists(stamp) else ''
wanted = '\n'.join(compile_aars + ['--'] + test_aars)
dirs = []
for i, aar in enumerate(compile_aars + test_aars):
    out = os.path.join(folder, str(i))
    dirs.append(out)
    if unpacked != wanted:
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        unzip_jars(out, classes if aar in compile_aars else library_test_classes)
open(stamp, 'w').write(wanted)

res_dirs, packages = [], []
for out in dirs[:len(compile_aars)]:
    if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
        res_dirs.append(os.path.join(out, 'res'))
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        # the source tree holds the barcode scanner's own R classes
        if not package.startswith('me.dm7.') and package not in packages:
            packages.append(package)

os.makedirs(generated, exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', os.path.join(base, 'src/main/res')]
for res in res_dirs:
    command += ['-S', res]
if os.path.isdir(os.path.join(base, 'src/main/assets')):
    command += ['-A', os.path.join(base, 'src/main/assets')]
command += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', generated,
            '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.apk')]
subprocess.run(command, check=True)
# a manifest that declares <permission> makes aapt write a second com/prinotix/Manifest.java: the source tree has its own
generated_manifest = os.path.join(generated, 'com', 'prinotix', 'Manifest.java')
if os.path.exists(generated_manifest):
    os.remove(generated_manifest)

config = os.path.join(test_classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.apk'))
    f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
    f.write('android_custom_package=com.prinotix\n')
